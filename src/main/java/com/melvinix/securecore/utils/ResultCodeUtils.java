/*
 * Maps native error codes to small integers by range. transfromErrorCode picks one of four range
 * handlers and returns 95 for anything outside them. Each handler subtracts a range base and adds
 * an offset. Range bounds are exclusive, so a value equal to a bound, such as 0x0a001001, returns
 * 95.
 */
package com.melvinix.securecore.utils;

/**
 * 错误码转化
 */
public class ResultCodeUtils {

    public Integer transfromErrorCode(int originvalue ){
        if(originvalue    < 0x0a001001  ){
            return  dealTraditionalCode(originvalue);
        }
        if(originvalue <  0x0a001018 &&  originvalue >  0x0a001001  ){
            return dealContainerCode(originvalue);
        }
        if(originvalue >  0x0a001018 && originvalue <  0x0a00200d  ){
            return  dealServerCode(originvalue);
        }
        if(originvalue <  0x0a004000 && originvalue >  0x0a002101  ){
            return dealClientCode(originvalue);
        }
        return 95; //其他未知异常
    }

    public Integer dealTraditionalCode(int originvalue) {
        // E.g. 0x0a000005 gives 6; 0 is mapped to 0.
        Integer traditionalCode = originvalue - 0x0a000000 + 1;
        if(originvalue == 0){
            traditionalCode = 0;
        }
        return  traditionalCode;

    }
    public Integer dealContainerCode(int originvalue){
        // E.g. 0x0a001005 gives 54.
        Integer returnlCode = originvalue - 0x0a001004 + 53;
        if(originvalue == 0x0a001001){
            returnlCode = 52;
        }
        return  returnlCode;

    }
    public  Integer dealServerCode(int originvalue){
        // E.g. 0x0a002003 gives 76; above 0x0a002006 a second base applies, so 0x0a002009 gives
        // 81.
        Integer returnlCode = originvalue - 0x0a002000 + 73;
        if(originvalue > 0x0a002006){
            returnlCode = originvalue - 0x0a002008 + 80;
        }
        return  returnlCode;
    }
    public  Integer dealClientCode(int originvalue){
        // E.g. 0x0a002105 gives 87; from 0x0a003001 the base changes, so 0x0a003002 gives 93, and
        // other values above 0x0a002109 give 95.
        Integer returnlCode = originvalue - 0x0a002101 + 83;
        if(originvalue > 0x0a002109 ){
            if(originvalue >= 0x0a003001 && originvalue < 0x0a004000 ){
                returnlCode = originvalue - 0x0a003001 + 92;
            }else{
                returnlCode = 95;
            }

        }
        return  returnlCode;
    }
}
