/*
 * Decodes a Base64 certificate bundle, parses every X.509 certificate in it and returns the last
 * one re-encoded as Base64; the input comes back unchanged when nothing is parsed, and an empty
 * string comes back on a parse or read failure.
 */
package com.calrefen.com.SecureCoreApi;

import static android.content.ContentValues.TAG;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BCCert {
    public String getCertFromP7b(String certstr){
        // Default result, so input that decodes to no bytes or no certificates is returned as
        // given.
        String usercert = certstr;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("x.509");
            byte[] bytcert = Base64.decode(certstr, Base64.CRLF);
            ByteArrayInputStream fis = new ByteArrayInputStream(bytcert);
            // 解安全封装
            BufferedInputStream bis = new BufferedInputStream(fis);
            if(bis.available() > 0) {
                System.out.println(bis.available());
                Collection<X509Certificate> certlist = (Collection<X509Certificate>) cf.generateCertificates(bis);
                // 判断证书列表是否为空
                if(!CollectionUtils.isEmpty(certlist)) {
                    List<X509Certificate> theList = new ArrayList<X509Certificate>(certlist);
                    // With three parsed certificates, index 2 is the one taken.
                    X509Certificate cert = theList.get(theList.size()-1);
                    // 列表中最后一个表示用户证书
                    byte[] certbuf = cert.getEncoded();
                    // The CRLF flag makes the output use CRLF line endings.
                    usercert = Base64.encodeToString(certbuf, Base64.CRLF);
                }
            }
        } catch (CertificateException e) {
            e.printStackTrace();
            Log.d(TAG,"P7b（base64编码）异常，CertificateException异常信息："+e.getMessage());
            // An empty string marks failure, which a caller can tell apart from the unchanged
            // input.
            usercert = "";
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG,"P7b（base64编码）异常，IOException异常信息："+e.getMessage());
            usercert = "";
        }
        return usercert;
    }
}
