/*
 * Describes one file by name, size, read rights and write rights, and can be sent through an
 * Android Parcel. writeToParcel writes name, size, read rights, write rights in that order, and
 * readFromParcel reads them back in the same order. The two must change together.
 */
package com.melvinix.securecore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件属性
 *
 * 结构定义
 * typedef struct
 * {
 *      char    filename[ 64 ];    文件名
 *      int     ulfileSize;        文件大小
 *      int     ulReadRights;      读权限
 *      int     ulWriteRights;     写权限
 * } FileAttribute;
 */
public class FileAttribute implements Parcelable {
    /**
     * Android calls this to rebuild an attribute from a parcel through the Parcel constructor.
     */
    public static final Creator<FileAttribute> CREATOR = new Creator<FileAttribute>() {
        @Override
        public FileAttribute createFromParcel(Parcel in) {
            return new FileAttribute(in);
        }

        @Override
        public FileAttribute[] newArray(int size) {
            return new FileAttribute[size];
        }
    };
    /**
     * A new instance starts with an empty name and all three numbers at zero.
     */
    private String mFileName   = "";    /*文件名*/
    private int    mFileSize   = 0;     /*文件大小*/
    private int    mReadRights = 0;     /*可读属性*/
    private int    mWriteRights= 0;     /*可写属性*/

    public FileAttribute(){
        mFileName = "";
    }
    /**
     * The field initialisers run first, then readFromParcel overwrites every field.
     */
    public FileAttribute(Parcel parcel){   readFromParcel(parcel);                  }

    public final void setFileName(String fileName)        { mFileName = fileName; }
    public final void setFileSize(int fileSize)           { mFileSize = fileSize; }
    public final void setReadRights(int readRights)       { mReadRights = readRights; }
    public final void setWriteRights(int writeRights)     { mWriteRights = writeRights; }
    public final String getFileName()                       { return mFileName; }
    public final int getFileSize()                          { return mFileSize; }
    public final int getReadRights()                        { return mReadRights; }
    public final int getWriteRights()                       { return mWriteRights; }

    @Override
    public final String toString(){
        StringBuilder result = new StringBuilder("");

        // For example, the output looks like "FileName:a, FileSize:10, ReadRight:1, WriteRight:2.
        // ".
        result.append(   "FileName:" + mFileName   + ", ");
        result.append(   "FileSize:" + mFileSize   + ", ");
        result.append(  "ReadRight:" + mReadRights + ", ");
        result.append( "WriteRight:" + mWriteRights + ". ");

        return result.toString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public final int describeContents() {       return 0;       }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null and readString returns null for it, so a null name is restored
        // as null rather than "".
        parcel.writeString(mFileName);
        parcel.writeInt   (mFileSize);
        parcel.writeInt   (mReadRights);
        parcel.writeInt   (mWriteRights);
    }

    public final void readFromParcel(Parcel parcel){
        mFileName   = parcel.readString();
        mFileSize   = parcel.readInt();
        mReadRights = parcel.readInt();
        mWriteRights= parcel.readInt();
    }
}
