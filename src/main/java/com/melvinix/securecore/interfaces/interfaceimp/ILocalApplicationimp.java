/*
 * Treats one application as a directory under a given path and handles its PIN operations and
 * containers. For the user PIN, the PIN's hex hash is split in half: the first half is checked
 * against a local copy and the second half goes to the server in a Message. Admin PIN hashes are
 * sent whole. Gson parses the server's reply, and the stored error and retry counters are updated
 * from it. Containers are subdirectories tracked in openContainerList. A null applicationDir marks
 * the application closed.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import android.content.Context;

import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ECCPrivateKeyBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.PINInfo;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.PLong;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.bean.returnData;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.ILocalApplication;
import com.melvinix.securecore.interfaces.ILocalContainer;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.HttpInfo;
import com.melvinix.securecore.utils.PHlog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ILocalApplicationimp implements ILocalApplication {
    /**
     * This is the retry budget restored after a successful user PIN check or unblock. It is
     * static, so changing it affects every instance.
     */
    public static int RetryTime = 6;
    public File applicationDir = null;   //dir文件
    String TAG = "ILocalApplicationimp";
    String applicationName = "";
    /**
     * Holds the most recently created or opened container; each create or open call overwrites it.
     */
    ILocalContainer returnObject;
    ApplicationAndContainerUtils ac = new ApplicationAndContainerUtils();
    /**
     * Holds the containers handed out by create and open. Entries whose containerDir is null count
     * as closed and are pruned when the list is scanned. The capacity of 16 only sizes the backing
     * array.
     */
    List<ILocalContainerimp> openContainerList = new ArrayList<ILocalContainerimp>(16);
    private Context context = null;
    private ServerInfo serverInfo = null;
    private ILocalApplicationimp()
    {

    }

    /**
     * Throws SAR_APPLICATIONNAMEINVALID unless Path/appName is an existing directory, so every
     * instance built here starts with a real directory. applicationName is the File's last path
     * element.
     */
    public ILocalApplicationimp(String appName, String Path, Context context, ServerInfo serverInfo) throws SecureCoreException
    {
        applicationDir = new File(Path,appName);
        if(!applicationDir.isDirectory())
        {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONNAMEINVALID.value());
        }
        applicationName = applicationDir.getName();
        this.context = context;
        this.serverInfo = serverInfo;
    }

    @Override
    public ResultCode SKF_CloseApplication() {
        // Only clears the directory reference. Containers already handed out keep their own state,
        // and later container calls see the null and return or throw an error code.
        applicationDir = null;
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_ChangePIN(long pinType, String oldPin, String newPin, PLong retryCount) {
        // intErrTime[0] is the stored error count and intErrTime[1] the remaining retries,
        // matching how both are incremented and decremented below.
        int[] intErrTime = ac.RetryCount(applicationDir.getAbsolutePath());
        Message message = new Message();
        message.getHeader().setBuss_id("12");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());
        PHlog.d(TAG,"SKF_ChangePIN: applicationDir.getAbsolutePath()："+applicationDir.getAbsolutePath());
        String pinid = ac.getPIN_ID(applicationDir.getAbsolutePath());
        message.getContent().setPIN_ID(pinid);
        String newHash = ac.HashDataWithnotPubKey(newPin);
        String oldHash = "";
        // pinType 0 selects the admin PIN: full hashes of the old and new PIN are sent and nothing
        // is stored locally. Any other value is treated as the user PIN.
        if (pinType == 0) {
            oldHash = ac.HashDataWithnotPubKey(oldPin);
            message.getContent().setAdminPIN(oldHash);
            message.getContent().setPinType("ADMIN_TYPE");
            message.getContent().setNewPIN(newHash);
        } else {
            // A user PIN with zero retries left is refused before any server traffic. For example,
            // counters [6,0] return SAR_PINLOCKED with retryCount set to 0.
            if (intErrTime[1] == 0) {
                retryCount.setRetryTime(intErrTime[1]);
                return ResultCode.SAR_PINLOCKED;
            } else {
                String oldUserPINHash = ac.HashDataWithnotPubKey(oldPin);
                // Only the second half of the hex hash goes to the server. For example, a
                // 64-character hash sends characters 32 to 63, while characters 0 to 31 are the
                // locally stored part.
                String oldServerPIN = oldUserPINHash.substring(oldUserPINHash.length() / 2);
                oldHash = oldServerPIN;
                message.getContent().setUserPIN(oldServerPIN);
                message.getContent().setPinType("USER_TYPE");
                String newServerPIN = newHash.substring(newHash.length() / 2);
                message.getContent().setNewPIN(newServerPIN);
            }
        }
        // OldPIN carries either the full admin hash or the user PIN's server half, depending on
        // the branch above.
        message.getContent().setOldPIN(oldHash);

        String s = ac.sendMessageToServerInfo(serverInfo, message);
        if (s == "" || s.equals(null)) {
            return ResultCode.SAR_SERVERCOMMERR;
        }
        try {
            Gson gson = new Gson();
            returnData returndata = gson.fromJson(s, returnData.class);
            PHlog.d(TAG, "SKF_ChangePIN: 服务端返回值："+s);
            // HTTP-level errors are returned as they are, leaving both counters and retryCount
            // untouched.
            ResultCode ret = HttpInfo.parseHttpErrorCode(returndata);
            if(ret.value != 0) {
                return ret;
            }
            if (returndata.getMessage_header().getErrorCode().equals("0")) {
                // On success, the first half of the new hash replaces the local user PIN, and the
                // error and retry counters are rewritten as they were read.
                String newLocalPIN = newHash.substring(0, newHash.length() / 2);
                if (pinType != 0) ac.storePIN(applicationDir.getAbsolutePath(),newLocalPIN,intErrTime[0],intErrTime[1]);
                retryCount.setRetryTime(intErrTime[1]);
                return ResultCode.SAR_OK;
            } else {
                // A server-side rejection costs one retry. For example, counters [2,5] become
                // [3,4] and retryCount reports 4.
                retryCount.setRetryTime(intErrTime[1] - 1);
                ac.storeretryCount(applicationDir.getAbsolutePath(),intErrTime[0]+1,retryCount.getRetryTime());
                return ResultCode.SAR_PINERR;
            }
        } catch (Exception e) {
            // Reached on malformed JSON or a missing header; retryCount reports the unchanged
            // remaining count.
            retryCount.setRetryTime(intErrTime[1]);
            return ResultCode.SAR_SERVERCOMMERR;
        }
    }

    @Override
    public ResultCode SKF_GetPINInfo(long pinType, PINInfo pinInfo) {
        return null;
    }

    /**
     * Admin PINs are checked only by the server, using the full hash. User PINs are compared
     * locally first, and the server half is sent only on a local match. Any failure after that
     * point increments the error count and decrements the remaining retries, while success resets
     * them to 0 and RetryTime.
     */
    @Override
    public ResultCode SKF_VerifyPIN(long pinType, String pin, PLong retryCount) {
        Message message = new Message();
        PHlog.d(TAG,"SKF_VerifyPIN: applicationDir.getAbsolutePath()："+applicationDir.getAbsolutePath());

        int[] intErrTime = ac.RetryCount(applicationDir.getAbsolutePath());
        PHlog.d(TAG, "SKF_VerifyPIN: 错误次数："+intErrTime[0]);
        PHlog.d(TAG, "SKF_VerifyPIN: 剩余次数："+intErrTime[1]);
        //管理员PIN验证
        String checkServerPIN = "";
        if (pinType == 0) {
            checkServerPIN = ac.HashDataWithnotPubKey(pin);
            message.getHeader().setBuss_id("18");
            message.getContent().setAdminPIN(checkServerPIN);
        } else {

            // The check is <= 0, so a count that has gone negative still counts as locked.
            if (intErrTime[1] <= 0) {
                return ResultCode.SAR_PINLOCKED;
            } else {
                message.getHeader().setBuss_id("11");//用户PIN验证
                String localPIN = ac.getLocalPIN(applicationDir.getAbsolutePath());
                String passINPIN = ac.HashDataWithnotPubKey(pin);
                String checkLocalPIN = passINPIN.substring(0, passINPIN.length() / 2);
                checkServerPIN = passINPIN.substring(passINPIN.length() / 2);
                //本地校验
                if (!checkLocalPIN.equals(localPIN)) {
                    // A local mismatch is charged and returned before the server is contacted.
                    retryCount.setRetryTime(intErrTime[1] - 1);
                    ac.storeretryCount(applicationDir.getAbsolutePath(), intErrTime[0]+1, retryCount.getRetryTime());
                    return ResultCode.SAR_PINERR;
                }
                message.getContent().setPIN(checkServerPIN);
            }
        }
        message.getHeader().setVersion("1");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());
        String pinid = ac.getPIN_ID(applicationDir.getAbsolutePath());
        // The PIN_ID read from the application directory tells the server which PIN record to
        // check.
        message.getContent().setPIN_ID(pinid);
        //服务端验证
        String s = ac.sendMessageToServerInfo(serverInfo,message);
        if(s=="" || s.equals(null))
        {
            return ResultCode.SAR_SERVERCOMMERR;
        }
        try {
            Gson gson = new Gson();
            returnData returndata = gson.fromJson(s, returnData.class);
            PHlog.d(TAG, "SKF_VerifyPIN: 服务端返回值："+s);
            ResultCode ret = HttpInfo.parseHttpErrorCode(returndata);
            // Unlike SKF_ChangePIN, an HTTP-level error here also costs a retry.
            if(ret.value!=0)
            {
                retryCount.setRetryTime(intErrTime[1] - 1);
                ac.storeretryCount(applicationDir.getAbsolutePath(), intErrTime[0]+1, retryCount.getRetryTime());
                return ret;
            }
            if (returndata.getMessage_header().getErrorCode().equals("0")) {
                // Success restores the full budget. For example, counters [3,3] become [0,6] with
                // the default RetryTime.
                retryCount.setRetryTime(RetryTime);
                ac.storeretryCount(applicationDir.getAbsolutePath(), 0, RetryTime);
                return ResultCode.SAR_OK;
            } else {
                retryCount.setRetryTime(intErrTime[1] - 1);
                ac.storeretryCount(applicationDir.getAbsolutePath(), intErrTime[0]+1, retryCount.getRetryTime());
                return ResultCode.SAR_PINERR;
            }
        } catch (Exception e) {
            // A parse failure returns without changing the stored counters or retryCount.
            return ResultCode.SAR_SERVERCOMMERR;
        }
    }

    /**
     * Sends the full admin PIN hash together with the server half of the new user PIN. The new
     * local half is stored only after the server accepts, with errors reset to 0 and retries to
     * RetryTime.
     */
    @Override
    public ResultCode SKF_UnblockPIN(String adminPIN, String newUserPIN, PLong retryCount) {
        String newUserPINHash = ac.HashDataWithnotPubKey(newUserPIN);
        String newUserLocalPIN = newUserPINHash.substring(0,newUserPINHash.length()/2);
        String newUserServer = newUserPINHash.substring(newUserPINHash.length()/2);
        int[] intErrTime = ac.RetryCount(applicationDir.getAbsolutePath());
        Message message = new Message();
        message.getHeader().setBuss_id("13");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());
        message.getContent().setAdminPIN(ac.HashDataWithnotPubKey(adminPIN));
        message.getContent().setNewPIN(newUserServer);
        String pinid = ac.getPIN_ID(applicationDir.getAbsolutePath());
        message.getContent().setPIN_ID(pinid);
        //服务端验证
        String s = ac.sendMessageToServerInfo(serverInfo,message);
        if(s=="" || s.equals(null))
        {
            retryCount.setRetryTime(intErrTime[1]);
            return ResultCode.SAR_SERVERCOMMERR;
        }
        try {
            Gson gson = new Gson();
            returnData returndata = gson.fromJson(s, returnData.class);
            PHlog.d(TAG, "SKF_UnblockPIN: 服务端返回值："+s);
            ResultCode ret = HttpInfo.parseHttpErrorCode(returndata);
            if(ret.value != 0) {
                return ret;
            }
            if (returndata.getMessage_header().getErrorCode().equals("0")) {
                PHlog.d(TAG, "SKF_UnblockPIN: RetryTime："+RetryTime);
                retryCount.setRetryTime(RetryTime);
                ac.storePIN(applicationDir.getAbsolutePath(),newUserLocalPIN,0,RetryTime);
                return ResultCode.SAR_OK;
            } else {
                // A rejected admin PIN returns SAR_FAIL and leaves both stored counters as they
                // were.
                retryCount.setRetryTime(intErrTime[1]);
                return ResultCode.SAR_FAIL;
            }
        } catch (Exception e) {
            retryCount.setRetryTime(intErrTime[1]);
            return ResultCode.SAR_SERVERCOMMERR;
        }
    }

    @Override
    public ResultCode SKF_ClearSecureState() {
        return null;
    }

    /**
     * Validates the name with parseContainerName and refuses a name that already exists. It then
     * creates the subdirectory, builds a container object for it and tracks it.
     */
    @Override
    public ILocalContainer SKF_CreateContainer(String containerName) throws SecureCoreException
    {
        if (applicationDir == null) { //应用是否处于打开状态，如果关闭返回错误码
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONALREADYOPENED.value());
        }

        boolean nameFlag = ac.parseContainerName(containerName);
        if (containerName == null || nameFlag == false) { //容器名是否有效
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }
        File targetFile;
        targetFile = new File(applicationDir,containerName);
        PHlog.d(TAG, "SKF_CreateContainer: filePath："+targetFile.getPath()+targetFile.getName());
        if(targetFile.exists()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERALREADYEXIST.value()); //判断容器是否已经存在
        }
        try{
            targetFile.mkdir();
        }
        catch ( final Throwable e ) {
            e.printStackTrace();
            throw new SecureCoreException(ResultCode.SAR_FILEERR.value(),ResultCode.SAR_FILEERR.toString());
        }
        PHlog.d(TAG, "SKF_CreateContainer: 创建文件的路径为："+targetFile.getAbsolutePath());
        ILocalContainerimp containerimp = new ILocalContainerimp(containerName,applicationDir.getAbsolutePath(),context,serverInfo);
        returnObject = containerimp;
        // Pruning runs only when more than 16 containers are tracked. Closed entries are dropped
        // first; if more than 16 still remain, the new directory is removed again and SAR_FILEERR
        // is thrown.
        if(openContainerList.size()>16)
        {
            Iterator<ILocalContainerimp> it = openContainerList.iterator();
            while(it.hasNext())
            {
                if(it.next().containerDir==null)
                {
                    it.remove();
                }
            }
            if(openContainerList.size()>16) {

                targetFile.delete();   //容器超过允许最大数量时，则删除创建的容器
                throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
            }
        }
        openContainerList.add(containerimp);
        return returnObject;
    }

    /**
     * Closes any tracked handle for the container first, and returns SAR_CONTAINERALREADYOPENED if
     * it stays open, deleting nothing. Files are deleted one level deep, and the method stops with
     * SAR_FAIL at the first that fails.
     */
    @Override
    public ResultCode SKF_DeleteContainer(String containerName)
    {
        PHlog.d(TAG, "SKF_DeleteContainer: 删除容器接口："+containerName);
        if (applicationDir == null) { //应用是否处于打开状态，如果关闭返回错误码
            return ResultCode.SAR_ALREADYCLOSED;
        }
        if (containerName == null) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        boolean nameFlag = ac.parseContainerName(containerName);
        if (nameFlag == false) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        File targetFile = new File(applicationDir,containerName);
        if(!targetFile.exists())
        {
            return ResultCode.SAR_CONTAINERNOTEXIST;
        }
        Iterator<ILocalContainerimp> it = openContainerList.iterator();
        while(it.hasNext()) //是否有对该容器的已经打开的句柄，如果有，则先删除句柄。
        {
            ILocalContainerimp tmp = it.next();
            // Closed handles met during the scan are pruned as a side effect.
            if(tmp.containerDir==null)
            {
                it.remove();
                continue;
            }
            if(!tmp.containerDir.getName().equals(containerName))
            {
                continue;
            }
            else
            {
                tmp.SKF_CloseContainer();
                // The loop stops after the first matching handle that closes, so later handles for
                // the same name are not visited.
                if(tmp.containerDir==null)
                {
                    it.remove();
                    break;
                }
                if(tmp.containerDir.getName().equals(containerName))
                {
                    return ResultCode.SAR_CONTAINERALREADYOPENED;
                }
            }
        }
        try {
            PHlog.d(TAG,"SKF_DeleteContainer: 删除目标："+targetFile.getAbsolutePath());
            // listFiles is not recursive, so a subdirectory with contents fails to delete and the
            // method returns SAR_FAIL.
            File[] filelist = targetFile.listFiles();
            for(File tmp:filelist)
            {
                boolean result = tmp.delete();
                if(!result)
                {
                    return ResultCode.SAR_FAIL;
                }
            }
            boolean result = targetFile.delete();   //应是先删除容器所有的文件再删除容器，才可以
            // A failed removal of the directory itself is only logged, and SAR_OK is still
            // returned.
            if(result == false)
            {
                PHlog.d(TAG,"SKF_DeleteContainer: 删除失败");
            }
            return ResultCode.SAR_OK;
        }
        catch (final Throwable e) {
            e.printStackTrace();
            return ResultCode.SAR_FAIL;
        }
    }

    /**
     * Appends the name of every subdirectory, without clearing the caller's list first; plain
     * files are skipped. Locking on this serializes the call with the synchronized block in
     * SKF_OpenContainer.
     */
    @Override
    public ResultCode SKF_EnumContainer(List<String> containerNameList) {
        if (applicationDir == null) {//应用是否已打开
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        if (containerNameList == null) { //是否参数异常
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        synchronized (this) {
            File targetDir = new File(applicationDir.getAbsolutePath());
            File[] list = targetDir.listFiles();//先把应用目录下所有容器列出，添加到容器名列表
            for(File tmp:list)
            {
                if(tmp.isDirectory())
                {
                    containerNameList.add(tmp.getName());
                }
            }
        }
        return ResultCode.SAR_OK;
    }


    /**
     * Checks the same preconditions as creation, then builds a new container object on every call.
     * Opening the same name twice therefore gives two tracked handles; only the list update is
     * synchronized.
     */
    @Override
    public ILocalContainer SKF_OpenContainer(String containerName) throws SecureCoreException {

        if (applicationDir == null) { //应用是否处于打开状态，如果关闭返回错误码
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONALREADYOPENED.value());
        }
        if (containerName == null) {
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }
        boolean nameFlag = ac.parseContainerName(containerName);
        if (nameFlag == false) {
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }
        File targetFile = new File(applicationDir, containerName); //容器名存在目录下？
        if (!targetFile.exists()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERNOTEXIST.value());  //不存在抛出异常
        }
        //通过容器名和应用名打开容器
        ILocalContainerimp containerimp = new ILocalContainerimp(containerName,applicationDir.getAbsolutePath(),context,serverInfo);
        returnObject = containerimp;
        synchronized (this) {
            // If more than 16 entries remain after closed ones are pruned,
            // SAR_REACHMAXCONTAINERCOUNT is thrown, and the existing container directory is left
            // in place.
            if(openContainerList.size()>16)
            {
                Iterator<ILocalContainerimp> it = openContainerList.iterator();
                while(it.hasNext())
                {
                    if(it.next().containerDir==null)
                    {
                        it.remove();
                    }
                }
                if(openContainerList.size()>16) {
                    throw new SecureCoreException(ResultCode.SAR_REACHMAXCONTAINERCOUNT.value());
                }
            }
            openContainerList.add(containerimp);
        }
        return returnObject; //返回容器对象
    }

    /**
     * Returns SAR_OBJERR for a null blob. Otherwise it asks CoreLib for an ECC key pair with
     * session handle 0, the algorithm's value and length argument 256. A nonzero return maps to
     * SAR_GENRANDERR, and the results are logged from the local PKI_DATA objects.
     */
    public ResultCode SKF_GenECCKeyPair(Algorithm alg, ECCPrivateKeyBlob privKeyBlob, ECCPublicKeyBlob pubKeyBlob)
    {
        if(privKeyBlob==null||pubKeyBlob==null)
        {
            return ResultCode.SAR_OBJERR;
        }
        CoreLib coreLib = new CoreLib();
        long hSession = 0L;
        PKI_DATA pubKeyData = new PKI_DATA();
        PKI_DATA privKeyData = new PKI_DATA();
        long i = coreLib.SDF_GenerateKeyPair_ECC(hSession,alg.value() ,256,pubKeyData,privKeyData);
        if(i!=0L)
        {
            return ResultCode.SAR_GENRANDERR;
        }
        PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 公钥原文："+pubKeyData.getSize());
        PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 私钥原文："+privKeyData.getSize());
        PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 公钥原文："+HextoString.Bytes2HexString(pubKeyData.getValue()));
        return ResultCode.SAR_OK;

    }

    /**
     * applicationName is not cleared by SKF_CloseApplication, so the name stays available after
     * close.
     */
    @Override
    public String getName(){
        return applicationName;
    }
}
