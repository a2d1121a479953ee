/*
 * Forwards tag and message to Log.d; failures, including missing arguments, are ignored.
 */
package com.melvinix.securecore.utils;

import android.util.Log;

public class PHlog {

   public static void d(String ...data){
       try {
           Log.d(data[0],data[1]);
       }catch (Exception e){

       }
   }
}
