/*
 * Recursively deletes a directory tree: files are deleted directly, subdirectories through a
 * recursive call, and the directory itself last. A null or nonexistent path throws
 * RuntimeException. Otherwise the method returns true, and failed deletions are only logged.
 */
package com.melvinix.securecore.utils;

import java.io.File;

public class fileService {


    public   static boolean deleteDir(String dir){
         if(dir == null ){
             throw  new RuntimeException("入参为空");
         }
         File file = new File(dir);
         if(!file.exists()){
              throw  new  RuntimeException("路径不存在");
         }
         File[] target = file.listFiles();
         // listFiles returns null when the path is a plain file or cannot be listed, so a single
         // file is deleted here too.
         if(target == null){
             file.delete();
             return  true;
         }else if(target.length==0){
             file.delete();
             return  true;
         }
         for(File tmp :target){
             if(tmp.isDirectory()){
                   boolean result = deleteDir(tmp.getAbsolutePath());
                   if(!result ){
                       PHlog.d("Constraints",tmp.getPath()+"deleteDir: " + " 删除目录失败 ：");
                   }
             }else {
                 PHlog.d("Constraints",tmp.getPath());
                 boolean result = tmp.delete();
                 if(!result ){
                     PHlog.d("Constraints","deleteDir: " + " 删除文件失败 ："  );
                 }
             }
         }
         // Deleted after its entries because File.delete fails on a non-empty directory; this
         // result is not checked.
         file.delete();
         return  true;
    }
}
