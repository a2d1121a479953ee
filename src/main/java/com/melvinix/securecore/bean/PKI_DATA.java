package com.melvinix.securecore.bean;

import java.io.UnsupportedEncodingException;

/**
 * 数据基类
 * 
 */
public class PKI_DATA
{
    /**
     * Set only by the two String constructors; stays null for every other constructor.
     */
    private byte[] stringByteUtf8;
    
    public byte[] getStringByteUtf8() {
    	return stringByteUtf8;
    }
	
	private int size; // 数据长度
    private byte[] value; // 数据内容
    
    private byte[] bttemp;
    
	/**
     * 构造函数
     */
    public PKI_DATA() {
        this.size = 0;
        this.value = null;
    }
    
    /**
     * 构造函数：
     * 
     * @param v
     *            数据内容
     * @param l
     *            数据长度
     */
    public PKI_DATA(String v, int l) {
        // The given length is stored as is and is not checked against the byte count of v.
        this.size = l;
        // getBytes() uses the platform default charset, so this can differ from stringByteUtf8.
        this.value = v.getBytes();
    	try {
			stringByteUtf8 = v.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 构造函数：
     * 
     * @param v
     *            字节数组
     */
    public PKI_DATA(byte[] v) {
        // A null array throws NullPointerException here.
        this.size = v.length;
        this.value = v;
    }

    /**
     * 构造函数
     * 
     * @param v
     *            数据内容
     * @param l
     *            数据长度
     */
     public PKI_DATA(byte[] v, int l) {
            this.size = l;
            this.value = v;
        }
    /**
     * 构造函数
     * 
     * @param v
     *            String类型数据内容
     */
     
    public PKI_DATA(String v)
    {
    	
    	try {
			stringByteUtf8 = v.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	// The size comes from the default-charset bytes, not the UTF-8 bytes.
    	bttemp = v.getBytes();
        this.value = bttemp;
        this.size = bttemp.length;
    }

    /**
     * 构造函数：
     * 
     * @param ch
     *            constant char
     * @param num
     *            count
     */
    public PKI_DATA(char ch, int num) {
        // Builds num copies of ch. The size is num, which equals the value length only when ch
        // encodes to one byte.
        String s = new String();
        for (int i = 0; i < num; i++) {
            s = s.concat(new Character(ch).toString());
        }
        this.value = s.getBytes();
        this.size = num;
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @return the value
     */
    public byte[] getValue() {
        return this.value;
    }

    /**
     * @return the value as a trimmed string
     */
    public String getValueString() {
        // An empty result depends on size alone, even when value holds bytes.
        if (this.size == 0) {
            return new String("");
        }
        // trim() drops leading and trailing characters at or below the space character.
        return new String(this.value).trim();
    }

    /**
     * @return the value as an untrimmed string
     */
    public String getValueStringOrg() {
        if (this.size == 0) {
            return new String("");
        }
        return new String(this.value);
    }
    
    /**
     * @param size
     *            the size to set
     */
    public void setSize(int size) {
        // Changing size does not resize or alter value.
        this.size = size;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * @param value
     *            the byte to set
     * @param pos
     *            the index
     */
    public void setValue(byte value, int pos) {
        this.value[pos] = value;
    }
    
    /**
     * @param value
     *            the string whose bytes become the value
     */
    public void setValueString(String value) {
        // Size is not updated, so it may no longer match the new bytes.
        this.value = value.getBytes();
    }
    
    /**
     * 重写equals方法
     * 
     * @param mData
     *            Object类型数据
     * @return 返回对比结果
     */
    @Override
    public boolean equals(Object mData) {
        try {
            if (this.isEmpty() && mData instanceof PKI_DATA) {
                return ((PKI_DATA) mData).isEmpty();
            } else if (mData instanceof PKI_DATA) {
                PKI_DATA anData = (PKI_DATA) mData;
                // The lengths must match before any bytes are compared.
                if (this.getSize() != anData.getSize())
                    return false;
                byte[] bArr1 = this.getValue();
                byte[] bArr2 = anData.getValue();
                // Only the first size bytes are compared. If an array is shorter, the exception is
                // caught and the result is false.
                for (int index = 0; index < this.getSize(); index++)
                    if (bArr1[index] != bArr2[index])
                        return false;
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    /**
     * 判断当前PKI_DATA是否为空
     * 
     * @return 长度为0时返回true
     */
    public boolean isEmpty() {
        // This checks size only. A null value with size 0 still counts as empty.
        return this.size == 0;
    }
    
}
