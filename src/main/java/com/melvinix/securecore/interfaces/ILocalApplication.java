/*
 * Declares an application handle that covers PIN management, clearing the security state and the
 * container lifecycle. SKF_CreateContainer and SKF_OpenContainer return ILocalContainer objects
 * and signal failure by throwing SecureCoreException. Every other operation reports its status
 * through a returned ResultCode, and the PIN calls also take a PLong for the retry count.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.PINInfo;
import com.melvinix.securecore.bean.PLong;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;

import java.util.List;

public interface ILocalApplication {
	
	public String getName();
	public ResultCode SKF_VerifyPIN(long pinType, String pin,PLong retryCount);
	public ResultCode SKF_ChangePIN(long pinType, String oldPin, String newPin,PLong retryCount);
	public ResultCode SKF_GetPINInfo(long pinType, PINInfo pinInfo);
	public ResultCode SKF_UnblockPIN(String adminPinName,String newPinName,PLong retryCount);
	public ResultCode SKF_ClearSecureState();
	public ILocalContainer SKF_CreateContainer(String containerName) throws SecureCoreException;
	public ILocalContainer SKF_OpenContainer(String containerName) throws SecureCoreException;
	public ResultCode SKF_EnumContainer (List<String> containerNameList);
	public ResultCode SKF_DeleteContainer(String containerName);
	public ResultCode SKF_CloseApplication();

}
