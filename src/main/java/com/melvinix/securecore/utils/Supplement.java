/*
 * Reformats space-separated hex byte strings between compact 32-byte values and a padded layout in
 * which each value is preceded by zero bytes. supplePub and suppleSign split the tokens into
 * groups of 32 and prefix each group; supplePub uses a header plus padding for the first group.
 * getPubXY, getSignRS and getSignRS1 strip those prefixes again. supplePubASN and getparePub add
 * and remove the header string alone.
 */
package com.melvinix.securecore.utils;

import java.util.ArrayList;
import java.util.List;

public class Supplement {
    //生成的公钥 前面补充的数据 和 公钥X的格式转化
    public static  String  supplePub(String s)
    {
        String s1;
        // Runs of spaces collapse to one before the split; a leading space still yields an empty
        // first token, which counts toward the groups.
        s1 = s.replaceAll(" +", " ");
        s1 = s1.replaceAll(" ", ",");
        String w ="";
        String[] trs =  s1.split(",");
        List<List> lista = new ArrayList<>();
        List list = new ArrayList<>();
        String a="00,01,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,";
        String b="00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,";
        for (int i = 0; i < trs.length; i++) {
            String ss = trs[i];
            list.add(ss);
            // Only full groups of 32 tokens are stored, so tokens after the last full group never
            // reach the output.
            if (i % 32 == 31) {
                lista.add(list);
                list = new ArrayList<>();
            }
        }
        for (int j = 0 ; j < lista.size() ; j++)
        {
            String sss="";
            for ( int k = 0 ; k < lista.get(j).size() ; k++)
            {
                if (sss=="")
                    sss=lista.get(j).get(k).toString();
                else
                    sss = sss + "," + lista.get(j).get(k).toString();
            }
            // The first group gets prefix a and later groups b, so X and Y become a, X, b, Y;
            // commas turn back into spaces at the end.
            if (w == "")
                w = a+sss;
            else
                w =  w + "," + b +  sss;
        }

        w = w.replaceAll(",", " ");
        return w;

    }
    //生成的签名 前面补充的数据 和 签名R、S的格式转化
    public static  String  suppleSign(String s)
    {
        String s1;
        s1 = s.replaceAll(" +", " ");

        s1 = s1.replaceAll(" ", ",");

        String w ="";
        String[] trs =  s1.split(",");
        List<List> lista = new ArrayList<>();
        List list = new ArrayList<>();
        String a="00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,";
        for (int i = 0; i < trs.length; i++) {
            String ss = trs[i];
            list.add(ss);
            if (i % 32 == 31) {
                lista.add(list);
                list = new ArrayList<>();
            }
        }
        for (int j = 0 ; j < lista.size() ; j++)
        {
            String sss="";
            for ( int k = 0 ; k < lista.get(j).size() ; k++)
            {
                if (sss=="")
                    sss=lista.get(j).get(k).toString();
                else
                    sss = sss + "," + lista.get(j).get(k).toString();
            }
            // Every group, including the first, is preceded by the zero prefix a, so R and S
            // become zeros, R, zeros, S.
            if (w == "")
                w = a+sss;
            else
                w =  w + "," + a +  sss;
        }

        w = w.replaceAll(",", " ");
        return w;

    }
    //生成的公钥补充00 01 00 00
    public static String supplePubASN(String s){
        String a = "00 01 00 00 ";
        s = a+s;
        return s;
    }
    //平台公钥去掉补充的数据
    public static String getparePub(String s){
        String a = "00 01 00 00 ";
        // String.replace removes every occurrence, not only a leading one.
        s = s.replace(a, "");
        return s;
    }
    //获取公钥的XY坐标
    public static  String getPubXY(String s){
        String a = "00 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";
        String b = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";
        // Removes the header-plus-padding run first, then every remaining zero run b, including
        // any such run inside the coordinate data.
        s = s.replace(a, "");
        s = s.replace(b, "");
        return s;
    }
    //获取签名的RS
    public static  String getSignRS(String s){
        String a = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";
        s = s.replace(a, "");
        return  s;
    }
    public static String getSignRS1(String s){
        // Works like getSignRS for unspaced hex: any run of 64 zero characters is removed.
        String a = "0000000000000000000000000000000000000000000000000000000000000000";
        s = s.replace(a, "");
        return  s;
    }
}
