/*
 * Lists the status codes returned by this package's operations, each tied to a fixed integer that
 * callers can compare or report. SUCCESS is 0 and FAILURE is 1, and the specific errors sit at and
 * above ERROR_BASE (0x04000000). Callers read the number through GetIntger or GetValue, so a
 * constant's meaning rests on the code stored in it and not on its position in the list.
 */
package com.calrefen.com.SecureCoreApi;

/**
 * Constants are not declared in code order. SYSTEM_FAILURE comes last but holds 0x0400000E, which
 * falls between GenerateSignature_Failed and VerifySignature_Failed, and some values in the range
 * are skipped. As a result, ordinal() and declaration position say nothing about the numeric code;
 * to map a number back, compare it against GetIntger() of the constants.
 */
public enum ResultCodes {
    /**
	 * 调用成功
	 * */
	SUCCESS(0),
    /**
	 * 操作失败(一般错误)
	 * */
	FAILURE(1),

	/**
	 * ERROR_BASE(0X04000000),相关错误代码在此基础上递增
	 */
	ERROR_BASE                                  (0X04000000),
	/**
	 * SecureCoreApp_Not_Found
	 */
	SecureCoreApp_Not_Found                     (0X04000001),
	/**
	 * SecureCoreApp_Not_Connected
	 */
    SecureCoreApp_Not_Connected                 (0X04000002),
    /**
	 * SecureCoreDevice_Open_Faild
	 */
    SecureCoreDevice_Open_Faild                 (0X04000003),
    /**
	 * Application_Not_Found
	 */
    Application_Not_Found                       (0X04000004),
    /**
	 * Application_Emun_Failed
	 */
    Application_Emun_Failed                     (0X04000005),
    /**
	 * Application_Not_Closed
	 */
    Application_Not_Closed                      (0X04000006),
    /**
	 * Container_Not_Found
	 */
    Container_Not_Found                         (0X04000007),
    /**
	 * Container_Emun_Failed
	 */
    Container_Emun_Failed                       (0X04000008),
    /**
	 * GenerateKeyPair_Failed
	 */
    GenerateKeyPair_Failed                      (0X04000009),
    /**
	 * LoadKeyPair_Failed
	 */
    LoadKeyPair_Failed                          (0X0400000A),
    /**
	 * CreateCertificateRequest_Failed
	 */
    CreateCertificateRequest_Failed             (0X0400000B),
    /**
	 * GenerateHash_Failed
	 */
    GenerateHash_Failed                         (0X0400000C),
    /**
	 * GenerateSignature_Failed
	 */
    GenerateSignature_Failed                    (0X0400000D),
	/**
	 * VerifySignature_Failed
	 */
	VerifySignature_Failed                      (0X0400000F),
    /**
	 * InstallSignCert_Failed
	 */
    InstallSignCert_Failed                      (0X04000010),
    /**
	 * CertificateData_Not_Found
	 */
    CertificateData_Not_Found                   (0X04000011),
    /**
	 * ExportCerfiticate_Failed
	 */
    ExportCerfiticate_Failed                    (0X04000012),
    /**
	 * RootKey_Not_Found
	 */
    RootKey_Not_Found                           (0X04000013),
    /**
	 * GenerateRootKey_Failed
	 */
    GenerateRootKey_Failed                      (0X04000014),
    /**
	 * ReadCertificateData_Failed
	 */
    ReadCertificateData_Failed                  (0X04000015),
    /**
	 * KeyPair_Not_Found
	 */
    KeyPair_Not_Found                           (0X04000016),
	/**
	 * QRScan_Cancelled
	 */
    QRScan_Cancelled                            (0X04000017),
	/**
	 * QRScan_Not_Found
	 */
    QRScan_Not_Found                            (0X04000018),
	/**
	 * NoUserPin
	 */
    NoUserPin                                   (0X04000019),
	/**
	 * NoSourceData
	 */
    NoSourceData                                (0X0400001A),
	/**
	 * CertVerifyFailed
	 */
    CertVerifyFailed                            (0X0400001B),
	/**
	 * IncompleteCertData
	 */
    IncompleteCertData                          (0X0400001C),
	/**
	 * ProcessEncKeyFailed
	 */
    ProcessEncKeyFailed                         (0X0400001D),
	/**
	 * ProcessEncPubKeyFailed
	 */
    ProcessEncPubKeyFailed                      (0X0400001E),
	/**
	 * InstallEncCert_Failed
	 */
    InstallEncCert_Failed                       (0X04000020),
	/**
	 * ImportEncKeyPair_Failed
	 */
    ImportEncKeyPair_Failed                     (0X04000021),
	/**
	 * NoProjectAuthorizationID
	 */
    NoProjectAuthorizationID                    (0X04000022),
	/**
	 * UnlockPin_Failed
	 */
    UnlockPin_Failed                            (0X04000023),
	/**
	 * GetDevicelist_Failed
	 */
    GetDevicelist_Failed                        (0X04000024),
	/**
	 * GMSM2DecryptEnvelop_Failed
	 */
    GMSM2DecryptEnvelop_Failed                  (0X04000025),
	/**
	 * GMSM2EncryptEnvelop_Failed
	 */
    GMSM2EncryptEnvelop_Failed                  (0X04000026),
	/**
	 * GMSealInfo_null
	 */
    GMSealInfo_null                             (0X04000031),
	/**
	 * GMSealFileName_null
	 */
    GMSealFileName_null                         (0X04000032),
	/**
	 * GMSealInfoDecode_Failed
	 */
    GMSealInfoDecode_Failed                     (0X04000033),
	/**
	 * GMSealFileNameCreate_Failed
	 */
    GMSealFileNameCreate_Failed                 (0X04000034),
	/**
	 * GMSealFileWrite_Failed
	 */
    GMSealFileWrite_Failed                      (0X04000035),
	/**
	 * GMSealFileRead_Failed
	 */
    GMSealFileRead_Failed                       (0X04000036),
	/**
	 * GMSealFileGetInfo_Failed
	 */
    GMSealFileGetInfo_Failed                    (0X04000036),
	/**
	 * VerifyPin_Failed
	 */
    VerifyPin_Failed                            (0X04000038),
	/**
	 * ChangePin_Failed
	 */
    ChangePin_Failed                            (0X04000039),
	/**
	 * NewCert_Failed
	 */
    NewCert_Failed                              (0X04000040),
	/**
	 * CertDownload_Failed
	 */
    CertDownload_Failed                         (0X04000041),
	/**
	 * CertChange_Failed
	 */
    CertChange_Failed                           (0X04000042),
	/**
	 * CertDelay_Failed
	 */
    CertDelay_Failed                            (0X04000043),
	/**
	 * CertReplace_Failed
	 */
    CertReplace_Failed                          (0X04000044),
	/**
	 * CertCancellation_Failed
	 */
    CertCancellation_Failed                     (0X04000045),
	/**
	 * GetShortCert_Failed
	 */
    GetShortCert_Failed                         (0X04000046),
	/**
	 * 服务器繁忙,请稍后再试
	 */
    SYSTEM_FAILURE                              (0X0400000E);
	
    /**
     * The numeric code, fixed for each constant when it is constructed; it is the only state a
     * constant carries.
     */
    private int _code;

    /**
     * Enum constructors run once per constant when the enum class initialises, so each code is
     * assigned exactly once and never changes afterwards.
     */
    ResultCodes(int code)
    {
    	this._code = code;
    }

    /**
     * Returns the code in decimal, not hex: QRScan_Cancelled is 0x04000017 = 67108864 + 23, so
     * this yields "67108887", while SUCCESS yields "0".
     */
    public String GetValue() {
        return String.valueOf(this._code);
    }
    /**
     * The same code as an int for numeric comparison; GetValue is this value passed through
     * String.valueOf. Every code listed is below 2^31, so none comes back negative.
     */
    public int GetIntger() {
        return this._code;
    }
}
