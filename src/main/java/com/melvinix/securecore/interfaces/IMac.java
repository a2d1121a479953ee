/*
 * Declares a MAC handle shaped like IHash, with a one-shot SKF_Mac, an incremental SKF_MacUpdate
 * and SKF_MacFinal pair, and SKF_CloseHandle; it is obtained from ISessionKey.SKF_MacInit.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;

public interface IMac {

    public ResultCode SKF_MacUpdate(byte[] data);

    public byte[] SKF_Mac(byte[] data) throws SecureCoreException;

    public byte[] SKF_MacFinal() throws SecureCoreException;

    public ResultCode SKF_CloseHandle();
}
