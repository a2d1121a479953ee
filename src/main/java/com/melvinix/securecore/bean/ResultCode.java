/*
 * Gives every status the library reports an enum constant with a fixed int code: 0 means success,
 * and each failure code starts with 0x0A. The failure codes are grouped in blocks of 0x1000, from
 * 0x0A000xxx for general errors up to 0x0A006xxx for key-generation errors, with SKF,
 * collaboration-end, root-key, custom and server blocks in between. The private constructor sets
 * each constant's code once, and callers read it through value() or the value field. toString()
 * looks the code up in a switch and returns a Chinese description in place of the constant name.
 * ErrorCode() sorts a raw long status into one of three constants by range only.
 */
package com.melvinix.securecore.bean;

import com.melvinix.securecore.utils.ResultCodeUtils;

/**
 * No two constants share a value, so value() identifies a constant, but nothing in this enum maps
 * a number back to its constant. ErrorCode only sorts numbers into three coarse outcomes.
 * Declaration order sets ordinal(), which has no relation to the codes.
 */
public enum ResultCode {
    //*******	以下为：返回值标准		******************************************
    SAR_OK(0),                                          //0x000000000	成功
    /**
     * The digit after 0x0A00 names the block, so 0x0A000001 to 0x0A000032 form the general block:
     * 50 consecutive codes with no gaps.
     */
    SAR_FAIL(0x0A000001),                               //0x0A000001	失败
    SAR_UNKNOWNERR(0x0A000002),                         //0x0A000002	未知错误
    SAR_NOTSUPPORTYETERR(0x0A000003),                   //0x0A000003	不支持的类型
    SAR_FILEERR(0x0A000004),                            //0x0A000004	文件错误
    SAR_INVALIDHANDLEERR(0x0A000005),                   //0x0A000005	对象句柄不存在
    SAR_INVALIDPARAMERR(0x0A000006),                    //0x0A000006	输入、请求中的参数错误
    SAR_READFILEERR(0x0A000007),                        //0x0A000007	读文件错误
    SAR_WRITEFILEERR(0x0A000008),                       //0x0A000008	写文件错误
    SAR_NAMELENERR(0x0A000009),                         //0x0A000009	名称长度不合法
    SAR_KEYUSAGEERR(0x0A00000a),                        //0x0A00000a	密钥用法错误
    SAR_MODULUSLENERR(0x0A00000b),                      //0x0A00000b	模数长度错误
    SAR_NOTINITIALIZEERR(0x0A00000c),                   //0x0A00000c	未初始化
    SAR_OBJERR(0x0A00000d),                             //0x0A00000d	对象错误，参数为空
    SAR_MEMORYERR(0x0A00000e),                          //0x0A00000e	内存分配错误
    SAR_TIMEOUTERR(0x0A00000f),                         //0x0A00000f	超时
    SAR_INDATALENERR(0x0A000010),                       //0x0A000010	输入数据长度错误
    SAR_INDATAERR(0x0A000011),                          //0x0A000011	输入数据错误
    SAR_GENRANDERR(0x0A000012),                         //0x0A000012	生成随机数错误
    SAR_HASHOBJERR(0x0A000013),                         //0x0A000013	HASH对象错误
    SAR_HASHERR(0x0A000014),                            //0x0A000014	HASH错误
    SAR_GENRSAKEYERR(0x0A000015),                       //0x0A000015	RSA密钥生成错误
    SAR_RSAMODULUSLENERR(0x0A000016),                   //0x0A000016	RSA模数长度错误
    SAR_CSPIMPORTPUBKEYERR(0x0A000017),                 //0x0A000017	导入公钥错误
    SAR_RSAENCERR(0x0A000018),                          //0x0A000018	RSA加密错误
    SAR_RSADECERR(0x0A000019),                          //0x0A000019	RSA解密错误
    SAR_HASHNOTEQUALERR(0x0A00001a),                    //0x0A00001a	HASH结果不一致
    SAR_KEYNOTFOUNDERR(0x0A00001b),                     //0x0A00001b	密钥不存在
    SAR_CERTNOTFOUNDERR(0x0A00001c),                    //0x0A00001c	证书不存在
    SAR_NOTEXPORTERR(0x0A00001d),                       //0x0A00001d	未导出
    SAR_DECRYPTPADERR(0x0A00001e),                      //0x0A00001e	解密填充部分时错误
    SAR_MACLENERR(0x0A00001f),                          //0x0A00001f	MAC长度错误
    SAR_BUFFERTOOSMALL(0x0A000020),                     //0x0A000020	缓冲区长度不足
    SAR_KEYINFOTYPEERR(0x0A000021),                     //0x0A000021	密钥信息类型错误
    SAR_NOTEVENTERR(0x0A000022),                        //0x0A000022	非事件错误
    SAR_DEVICEREMOVEDERR(0x0A000023),                   //0x0A000023	设备已经移除
    /**
     * SAR_PINERR at 0x0a001006 carries the same description, so toString() alone cannot show which
     * of the two was returned.
     */
    SAR_PININCORRECT(0x0A000024),                       //0x0A000024	PIN码错误
    SAR_PINLOCKED(0x0A000025),                          //0x0A000025	PIN码已经锁定
    SAR_PININVALID(0x0A000026),                         //0x0A000026	PIN码非法
    SAR_PINLENRANGE(0x0A000027),                        //0x0A000027	PIN码长度范围错误
    SAR_USERALREADYLOGGEDIN(0x0A000028),                //0x0A000028	用户已经登录
    SAR_USERPINNOTINITIALIZED(0x0A000029),              //0x0A000029	尚未初始化用户PIN码
    SAR_USERTYPEINVALID(0x0A00002a),                    //0x0A00002a	用户类型不合法
    SAR_APPLICATIONNAMEINVALID(0x0A00002b),             //0x0A00002b	应用名称不合法
    SAR_APPLICATIONEXISTS(0x0A00002c),                  //0x0A00002c	应用已经存在
    SAR_USERNOTLOGGEDIN(0x0A00002d),                    //0x0A00002d	用户尚未登录
    SAR_APPLICATIONNOTEXISTS(0x0A00002e),               //0x0A00002e	应用不存在
    SAR_FILEALREADYEXISTS(0x0A00002f),                  //0x0A00002f	文件已经存在
    SAR_NOROOM(0x0A000030),                             //0x0A000030	空间不足
    SAR_FILENOTEXISTS(0x0A000031),                      //0x0A000031	文件不存在
    /**
     * 0x0A000032 closes the general block, and the next code, 0x0a001001, opens the SKF block
     * after 0xFCF unused values.
     */
    SAR_REACHMAXCONTAINERCOUNT(0x0A000032),             //0x0A000032	容器数目达到上限

    //*******	以下为：SKF底层接口错误	******************************************
    SAR_DEVICENOTEXIST(0x0a001001),                     //0x0a001001	设备不存在
    /**
     * The SKF block starts at 0x0a001001 and jumps to 0x0a001004; no constant uses 0x0a001002 or
     * 0x0a001003.
     */
    SAR_CONTAINERNOTEXIST(0x0a001004),                  //0x0a001004	容器不存在
    SAR_CONTAINERALREADYEXIST(0x0a001005),              //0x0a001005	容器已经存在
    SAR_PINERR(0x0a001006),                             //0x0a001006	PIN码错误
    SAR_USERCANCELERR(0x0a001007),                      //0x0a001007	用户退出
    SAR_APPLICATIONALREADYOPENED(0x0a001008),           //0x0a001008	应用已经打开
    SAR_CONTAINERALREADYOPENED(0x0a001009),             //0x0a001009	容器已经打开
    SAR_ENCRYPTERR(0x0a00100a),                         //0x0a00100a	加密失败
    SAR_ENCRYPTPADERR(0x0a00100b),                      //0x0a00100b	加密填充失败
    SAR_DECRYPTERR(0x0a00100c),                         //0x0a00100c	解密失败
    SAR_PARSEERR(0x0a00100d),                           //0x0a00100d	解析内容失败
    SAR_GENROOTERR(0x0a00100e),                         //0x0a00100e	根密钥生成计算失败
    SAR_COMPUTEERR(0x0a00100f),                         //0x0a00100f	计算失败
    SAR_HARDWAREERR(0x0a001010),                        //0x0a001010	获取硬件信息失败
    SAR_DATAKEYERR(0x0a001011),                         //0x0a001011	本地数据密钥错误
    SAR_NOTAUTHORIZED(0x0a001012),                      //0x0a001012	第三方应用尚未认证
    SAR_NOTSUPPORTALG(0x0a001013),                      //0x0a001013	不支持的算法
    SAR_CONTAINERTYPEERR(0x0a001014),                   //0x0a001014	请求的操作与容器类型不一致
    SAR_KEYALREADYEXISTS(0x0a001015),                   //0x0a001015	密钥对已经存在
    SAR_ALREADYCLOSED(0x0a001016),                      //0x0a001016	对象已经关闭
    SAR_MAXOPENEDCIPHEROBJCOUNT(0x0a001017),            //0x0a001017	打开的密码对象数量已经达到允许的最大值

    //*******	以下为：协作端返回错误	******************************************
    SAR_SERVERCOMMERR(0x0a002000),                      //0x0a002000	与协作端通信出错
    SAR_SERVERPARAMMISSING(0x0a002001),                 //0x0a002001	客户端请求中参数错误
    SAR_SERVERFAILEDSPECIFIED(0x0a002002),              //0x0a002002	协作端发生内部错误
    SAR_SERVERITEMNOTFOUND(0x0a002003),                 //0x0a002003	客户端所请求对象不存在
    SAR_SERVERNOMORESERVICE(0x0a002004),                //0x0a002004	协作端不能提供更多服务
    SAR_SERVERNOLOGINAUTH(0x0a002005),                  //0x0a002005	客户端未登录或未认证
    SAR_SERVERDBERROR(0x0a002006),                      //0x0a002006	协作端数据库错误
    /**
     * No constant uses 0x0a002007, so this block steps from 0x0a002006 straight to 0x0a002008.
     */
    SAR_SERVERVERSIONERROR(0x0a002008),                 //0x0a002008	客户端请求的版本号错误
    SAR_SERVEROPCODEERROR(0x0a002009),                  //0x0a002009	客户端请求的操作码错误
    SAR_SERVERUNKNOWNERROR(0x0a00200a),                 //0x0a00200a	协作端未知错误
    //协作端代码内定义的错误
    SAR_SERVERCREATESOCKETERR(0x0a002101),              //0x0a002101	创建SOCKET失败，无法连接协作端
    SAR_SERVERCONNECTERR(0x0a002102),                   //0x0a002102	连接协作端失败
    SAR_SERVERSENDERR(0x0a002103),                      //0x0a002103	向协作端发送数据失败
    SAR_SERVERRECVERR(0x0a002104),                      //0x0a002104	从协作端收取数据失败
    SAR_SERVERRELEASESOCKETERR(0x0a002105),             //0x0a002105	释放与协作端的连接失败
    SAR_SERVERLISTEMPTY(0x0a002106),                    //0x0a002106	可选择的协作端列表为空
    SAR_SERVERNOTAVAILABLE(0x0a002107),                 //0x0a002107	无法连接到可用的协作端
    SAR_SERVERMAKEREQUESTERR(0x0a002108),               //0x0a002108	生成请求消息失败
    SAR_SERVERPARSERESPONSEERR(0x0a002109),             //0x0a002109	解析协作端响应消息失败

    //*******	以下为：根密钥使用错误	******************************************
    SAR_KEYBACKUPDATAERR(0x0a003001),                   //0x0a003001	备份的密钥数据错误
    SAR_ROOTKEYALREADYEXIST(0x0a003002),                //0x0a003002	根密钥已经存在
    /**
     * 0x0a003001 to 0x0a003003 are the only members of the 0x0a003xxx block.
     */
    SAR_ROOTKEYBACKUPNONEXIST(0x0a003003),              //0x0a003003	根密钥没有备份

    //*******	以下为：自定义错误	************************************************
    SAR_THREADSYNCHRONIZEERR(0x0a004000),               //0x0a004000	线程同步发生错误

    //******  以下为：协作端错误码定义 **********************************
    SAR_SERVER_INVALIDPARAMERR(0x0a005001),             //0x0a005001	协作端参数错误
    SAR_SERVER_NO_RECORD(0x0a005002),                   //0x0a005002	协作端找不到对应记录
    SAR_SERVER_ENCRYPT_ERR(0x0a005003),                 //0x0a005003	协作端加密失败
    SAR_SERVER_GEN_RANDOM(0x0a005004),                  //0x0a005004	协作端随机数生成失败
    SAR_SERVER_HASH_ERR(0x0a005005),                    //0x0a005005	协作端哈希失败
    SAR_SERVER_BASE64_ERR(0x0a005006),                  //0x0a005006	协作端Base64编码失败
    SAR_SERVER_DECRYPT_ERR(0x0a005007),                 //0x0a005007	协作端解密失败
    SAR_SERVER_PININCORRECT(0x0a005008),                //0x0a005008	协作端Pin码校验失败
    SAR_SERVER_MAX_PINID(0x0a005009),                   //0x0a005009	协作端PIN_ID已到最大值
    /**
     * These codes are hex, so after 0x0a005009 the next constant is 0x0a005010, a step of 7, and
     * 0x0a00500a to 0x0a00500f are unused.
     */
    SAR_SERVER_GENKEY_ERR(0x0a005010),                  //0x0a005010	协作端生成密钥失败
    SAR_SERVER_SIGN_ERR(0x0a005011),                    //0x0a005011	协作端签名失败
    /**
     * Shares its description with the constant above, as 0x0a005015 does with 0x0a005014. To tell
     * such pairs apart, compare constants or values, not toString() text.
     */
    SAR_SERVER_PKISERVER_ERR(0x0a005012),               //0x0a005012	协作端签名失败
    SAR_SERVER_DB_ERR(0x0a005013),                      //0x0a005013	协作端密码机运算错误
    SAR_SERVER_UNKNOWNERR(0x0a005014),                  //0x0a005014	协作端其它未知错误
    SAR_SERVER_VERIFY_RR(0x0a005015),                   //0x0a005015	协作端其它未知错误

    /**
     * This block uses an upper-case 0x0A prefix, but hex case does not change the number, so it
     * sits in the same 0x0A range as the rest.
     */
    SAR_GENKEYERR(0x0A006001),                          //0x0A006001	密钥生成错误
    SAR_SM2_COMPUTEERR(0x0A006002),                     //0x0A006002	SM2计算失败
    SAR_MAX_TIME(0x0A006003),                           //0x0A006003	最大尝试次数
    /**
     * The semicolon closes the constant list. A new constant goes before it and needs a matching
     * case in toString(), or its text falls back to the default.
     */
    SAR_VERIFY_SIGN(0x0A006004);                        //0x0A006004	SM2验证失败


    /**
     * Holds the code. The constructor replaces the initializer 0 for every constant, and value()
     * returns the same number.
     */
    public int value = 0;
    private String TAG = "ResultCode";

    /**
     * Runs once per constant when the enum class is initialized, storing the literal written in
     * that constant's declaration.
     */
    private ResultCode(int value) {
        this.value = value;
    }

    //    取得某个成员的值
    public final int value() {
        return value;
    }

    /**
     * Overrides Enum.toString(), so string concatenation, logging and String.valueOf show the
     * Chinese description instead of the constant's name. Use name() to get the identifier.
     * valueOf(String) expects the name, so this text cannot be parsed back into a constant.
     */
    public final String toString() {
        new ResultCodeUtils();
        // Matches on the number, not the constant. If a constant's code changes without its case
        // label, that constant falls to the default text.
        switch (value()) {
            case 94:
                return "线程同步发生错误";
            case 95:
                return "根密钥没有备份";
            case 0:
                return "成功";
            case 0x0A000001:
                return "失败";
            case 0x0A000002:
                return "未知错误";
            case 0x0A000003:
                return "不支持的类型";
            case 0x0A000004:
                return "文件错误";
            case 0x0A000005:
                return "对象句柄不存在";
            case 0x0A000006:
                return "输入、请求中的参数错误";
            case 0x0A000007:
                return "读文件错误";
            case 0x0A000008:
                return "写文件错误";
            case 0x0A000009:
                return "名称长度不合法";
            case 0x0A00000a:
                return "密钥用法错误";
            case 0x0A00000b:
                return "模数长度错误";
            case 0x0A00000c:
                return "未初始化";
            case 0x0A00000d:
                return "对象错误，参数为空";
            case 0x0A00000e:
                return "内存分配错误";
            case 0x0A00000f:
                return "超时";
            case 0x0A000010:
                return "输入数据长度错误";
            case 0x0A000011:
                return "输入数据错误";
            case 0x0A000012:
                return "生成随机数错误";
            case 0x0A000013:
                return "HASH对象错误";
            case 0x0A000014:
                return "HASH错误";
            case 0x0A000015:
                return "RSA密钥生成错误";
            case 0x0A000016:
                return "RSA模数长度错误";
            case 0x0A000017:
                return "导入公钥错误";
            case 0x0A000018:
                return "RSA加密错误";
            case 0x0A000019:
                return "RSA解密错误";
            case 0x0A00001a:
                return "HASH结果不一致";
            case 0x0A00001b:
                return "密钥不存在";
            case 0x0A00001c:
                return "证书不存在";
            case 0x0A00001d:
                return "未导出";
            case 0x0A00001e:
                return "解密填充部分时错误";
            case 0x0A00001f:
                return "MAC长度错误";
            case 0x0A000020:
                return "缓冲区长度不足";
            case 0x0A000021:
                return "密钥信息类型错误";
            case 0x0A000022:
                return "非事件错误";
            case 0x0A000023:
                return "设备已经移除";
            case 0x0A000024:
                return "PIN码错误";
            case 0x0A000025:
                return "PIN码已经锁定";
            case 0x0A000026:
                return "PIN码非法";
            case 0x0A000027:
                return "PIN码长度范围错误";
            case 0x0A000028:
                return "用户已经登录";
            case 0x0A000029:
                return "尚未初始化用户PIN码";
            case 0x0A00002a:
                return "用户类型不合法";
            case 0x0A00002b:
                return "应用名称不合法";
            case 0x0A00002c:
                return "应用已经存在";
            case 0x0A00002d:
                return "用户尚未登录";
            case 0x0A00002e:
                return "应用不存在";
            case 0x0A00002f:
                return "文件已经存在";
            case 0x0A000030:
                return "空间不足";
            case 0x0A000031:
                return "文件不存在";
            case 0x0A000032:
                return "容器数目达到上限";
            // 0x0A001001 with an upper-case prefix is the same int as SAR_DEVICENOTEXIST's
            // 0x0a001001.
            case 0x0A001001:
                return "设备不存在";
            case 0x0a001004:
                return "容器不存在";
            case 0x0a001005:
                return "容器已经存在";
            // Returns the same text as 0x0A000024 above.
            case 0x0a001006:
                return "PIN码错误";
            case 0x0a001007:
                return "用户退出";
            case 0x0a001008:
                return "应用已经打开";
            case 0x0a001009:
                return "容器已经打开";
            case 0x0a00100a:
                return "加密失败";
            case 0x0a00100b:
                return "加密填充失败";
            case 0x0a00100c:
                return "解密失败";
            case 0x0a00100d:
                return "解析内容失败";
            case 0x0a00100e:
                return "根密钥生成计算失败";
            case 0x0a00100f:
                return "计算失败";
            case 0x0a001010:
                return "获取硬件信息失败";
            case 0x0a001011:
                return "本地数据密钥错误";
            case 0x0a001012:
                return "第三方应用尚未认证";
            case 0x0a001013:
                return "不支持的算法";
            case 0x0a001014:
                return "请求的操作与容器类型不一致";
            case 0x0a001015:
                return "密钥对已经存在";
            case 0x0a001016:
                return "对象已经关闭";
            case 0x0a001017:
                return "打开的密码对象数量已经达到允许的最大值";
            case 0x0a002000:
                return "与协作端通信出错";
            case 0x0a002001:
                return "客户端请求中参数错误";
            case 0x0a002002:
                return "协作端发生内部错误";
            case 0x0a002003:
                return "客户端所请求对象不存在";
            case 0x0a002004:
                return "协作端不能提供更多服务";
            case 0x0a002005:
                return "客户端未登录或未认证";
            case 0x0a002006:
                return "协作端数据库错误";
            case 0x0a002008:
                return "客户端请求的版本号错误";
            case 0x0a002009:
                return "客户端请求的操作码错误";
            case 0x0a00200a:
                return "协作端未知错误";
            case 0x0a002101:
                return "创建SOCKET失败，无法连接协作端";
            case 0x0a002102:
                return "连接协作端失败";
            case 0x0a002103:
                return "向协作端发送数据失败";
            case 0x0a002104:
                return "从协作端收取数据失败";
            case 0x0a002105:
                return "释放与协作端的连接失败";
            case 0x0a002106:
                return "可选择的协作端列表为空";
            case 0x0a002107:
                return "无法连接到可用的协作端";
            case 0x0a002108:
                return "生成请求消息失败";
            case 0x0a002109:
                return "解析协作端响应消息失败";
            case 0x0a003001:
                return "备份的密钥数据错误";
            case 0x0a003002:
                return "根密钥已经存在";
            case 0x0a003003:
                return "根密钥没有备份";
            case 0x0a004000:
                return "线程同步发生错误";
            case 0x0a005001:
                return "协作端参数错误";
            case 0x0a005002:
                return "协作端找不到对应记录";
            case 0x0a005003:
                return "协作端加密失败";
            case 0x0a005004:
                return "协作端随机数生成失败";
            case 0x0a005005:
                return "协作端哈希失败";
            case 0x0a005006:
                return "协作端Base64编码失败";
            case 0x0a005007:
                return "协作端解密失败";
            case 0x0a005008:
                return "协作端Pin码校验失败";
            case 0x0a005009:
                return "协作端PIN_ID已到最大值";
            case 0x0a005010:
                return "协作端生成密钥失败";
            case 0x0a005011:
                return "协作端签名失败";
            // Same text as 0x0a005011; 0x0a005014 and 0x0a005015 below also share one text.
            case 0x0a005012:
                return "协作端签名失败";
            case 0x0a005013:
                return "协作端密码机运算错误";
            case 0x0a005014:
                return "协作端其它未知错误";
            case 0x0a005015:
                return "协作端其它未知错误";
            case 0x0A006001:
                return "密钥生成错误";
            case 0x0A006002:
                return "SM2计算失败";
            case 0x0A006003:
                return "最大尝试次数";
            case 0x0A006004:
                return "SM2验证失败";
            // Every constant in this enum has a case above, so this branch runs only when value
            // holds a number outside the table.
            default:
                return "未知错误码";
        }
    }

    /**
     * Classifies a raw status number by range only and never matches it against a constant's code.
     * The result is always SAR_OK, SAR_SERVER_INVALIDPARAMERR or SAR_COMPUTEERR.
     */
    public static ResultCode ErrorCode(long intErrorCode) {
        try {
            ResultCode mResultCode = ResultCode.SAR_COMPUTEERR;
            // Only an exact 0 counts as success.
            if (intErrorCode == 0) {
                mResultCode = ResultCode.SAR_OK;
            } else if (intErrorCode < 20000) {
                mResultCode = ResultCode.SAR_SERVER_INVALIDPARAMERR;
            } else {
                // 20000 and above give SAR_COMPUTEERR. A code from this enum also lands here, for
                // example SAR_FAIL's 0x0A000001 (167772161), so passing value() back in does not
                // recover the original constant.
                mResultCode = ResultCode.SAR_COMPUTEERR;
            }
            return mResultCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultCode.SAR_COMPUTEERR;
    }
}
