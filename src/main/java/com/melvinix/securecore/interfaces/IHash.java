/*
 * Declares a digest handle with a one-shot SKF_Digest, an incremental SKF_DigestUpdate and
 * SKF_DigestFinal pair, and SKF_CloseHandle; only the byte-returning methods throw
 * SecureCoreException.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;

public interface IHash
{
	ResultCode SKF_DigestUpdate(byte[] data);

	byte[] SKF_Digest(byte[] data) throws SecureCoreException;
	
	byte[] SKF_DigestFinal() throws SecureCoreException;
	
	ResultCode SKF_CloseHandle();
}
