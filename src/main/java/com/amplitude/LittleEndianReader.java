package com.amplitude;

public abstract class LittleEndianReader {
    // Reads four bytes starting at i as a little-endian 32-bit value.
    public static int readInt(byte[] bArr, int i) {
        // Needs i + 3 < length. Masking with 0xff stops negative bytes from sign-extending. Bytes
        // 01 02 03 04 combine to 0x04030201.
        return ((bArr[i + 3] & 0xff) << 24) | ((bArr[i + 2] & 0xff) << 16) | ((bArr[i + 1] & 0xff) << 8) | (bArr[i + 0] & 0xff);
    }
}
