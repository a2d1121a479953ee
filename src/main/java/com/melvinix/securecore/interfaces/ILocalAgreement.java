/*
 * Declares an ECC key-agreement handle whose SKF_GenerateKeyWithECC combines a sender's public
 * key, a temporary public key and a user ID into an ISessionKey.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.exception.SecureCoreException;

public interface ILocalAgreement {
	
    public ISessionKey SKF_GenerateKeyWithECC(String key_name,ECCPublicKeyBlob senderKey_public,ECCPublicKeyBlob senderTmp_public,byte[] userID) throws SecureCoreException;
    public void SKF_CloseHandle();

}
