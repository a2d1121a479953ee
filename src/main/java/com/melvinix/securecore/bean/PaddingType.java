/*
 * Maps integer codes to a padding mode and pads or strips data in 16-byte blocks, where each added
 * byte holds the count of bytes added.
 */
package com.melvinix.securecore.bean;

import java.util.Arrays;

public enum PaddingType
{
	NoPadding(0),
	PKCS5Padding(1);

	private int mType = 0;

	private PaddingType(int type)
	{
		this.mType = type;
	}

	public final int value()
	{
		return this.mType;
	}

	@Override
	public final String toString()
	{
		return "" + mType;
	}

	/**
	 * Only code 1 maps to PKCS5Padding; every other value falls back to NoPadding.
	 */
	public static PaddingType get(int type)
	{
		switch(type)
		{
		case 1:
			return PaddingType.PKCS5Padding;
		default:
			return PaddingType.NoPadding;
		}
	}

	/**
	 * PKCS5 Padding
	 */
	public static byte[] PKCS5Pad(byte[] plain)
	{
		if( plain == null )
		{
			return null;
		}

		// Always adds 1 to 16 bytes: 20 bytes pads to 32 with twelve 0x0C, and an aligned 16
		// becomes 32 with sixteen 0x10.
		int paddedlen = ( plain.length/16 + 1 ) * 16;
		byte[] padded = new byte[paddedlen];
		if( plain.length > 0 )
		{
			System.arraycopy(plain, 0, padded, 0, plain.length);
		}

		byte valfill = (byte) (paddedlen - plain.length);
		Arrays.fill(padded, plain.length, paddedlen, valfill);
		return padded;
	}

	/**
	 * PKCS5 Unpadding
	 */
	public static byte[] PKCS5Unpad(byte[] padded)
	{
		if( padded == null || padded.length == 0 || padded.length % 16 != 0 )
		{
			return null;
		}

		byte valfill = padded[padded.length-1];
		// The last byte is the pad length, so values outside 1 to 16 give null; a trailing 0x05 in
		// 32 bytes keeps 27.
		if( valfill <= 0x00 || valfill > 16 )
		{
			return null;
		}

		byte[] plain = Arrays.copyOfRange(padded, 0, padded.length - valfill);
		return plain;
	}
}
