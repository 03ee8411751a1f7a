/*
 * Computes an MD5 digest of a whole byte array and returns it as 32 lowercase hex characters.
 * hexDigest resets the state, feeds the data through update, then feeds padding and the 64-bit bit
 * length the same way. update either hashes full 64-byte blocks straight from the input or buffers
 * bytes one at a time into block. transformBlock mixes each block into the four state words using
 * the ff, gg, hh and ii steps. hexDigest reuses the instance's buffers, so one instance must not
 * be used from two threads at once.
 */
package unnamed;

/**
 * MD5 message digest; {@link #hexDigest(byte[])} returns the lowercase hex form.
 */
public final class Md5 {
    private byte[] digest;
    private int[] state;
    /**
     * Counts bits, not bytes; (bitCount >>> 3) & 63 is the write position inside the current
     * block.
     */
    private long bitCount;
    /**
     * Buffer for a partial 64-byte block; it is only hashed once it fills.
     */
    private byte[] block;
    private int[] words;

    public Md5() {
        reset();
    }

    /**
     * One step: adds the selection function of b, c, d, the message word x and the constant t to
     * a, rotates left by s, then adds b; with s = 7 the top 7 bits wrap round to the bottom.
     */
    private static int ff(int a, int b, int c, int d, int x, int s, int t) {
        int sum = a + ((b & c | ~b & d) + x + t);
        return (sum << s | sum >>> 32 - s) + b;
    }

    /**
     * Same shape as ff; only the boolean mix of b, c and d differs here and in hh and ii.
     */
    private static int gg(int a, int b, int c, int d, int x, int s, int t) {
        int sum = a + ((b & d | c & ~d) + x + t);
        return (sum << s | sum >>> 32 - s) + b;
    }

    private static int hh(int a, int b, int c, int d, int x, int s, int t) {
        int sum = a + ((b ^ c ^ d) + x + t);
        return (sum << s | sum >>> 32 - s) + b;
    }

    private static int ii(int a, int b, int c, int d, int x, int s, int t) {
        int sum = a + ((c ^ (b | ~d)) + x + t);
        return (sum << s | sum >>> 32 - s) + b;
    }

    /**
     * Reads 64 bytes starting at offset, so offset + 64 must not exceed the array length.
     */
    private void transformBlock(byte[] bytes, int offset) {
        int[] words = this.words;
        int[] state = this.state;

        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];

        // Little-endian 32-bit words from the 64-byte block
        for (int j = 0; j < 16; j++) {
            // Packs four bytes little-endian, so 01 02 03 04 becomes 0x04030201; the masked bytes
            // land in separate bit ranges, so += acts like OR.
            words[j] = bytes[(j << 2) + offset] & 0xFF;
            for (int k = 1; k < 4; k++)
                words[j] += (bytes[(j << 2) + k + offset] & 0xFF) << (k << 3);
        }

        // Four rounds of 16 steps each; every step feeds the next, and the roles of a, b, c and d
        // rotate, so the order and the shift and constant of each step must stay exactly as
        // written.
        a = ff(a, b, c, d, words[0], 7, -680876936);
        d = ff(d, a, b, c, words[1], 12, -389564586);
        c = ff(c, d, a, b, words[2], 17, 606105819);
        b = ff(b, c, d, a, words[3], 22, -1044525330);
        a = ff(a, b, c, d, words[4], 7, -176418897);
        d = ff(d, a, b, c, words[5], 12, 1200080426);
        c = ff(c, d, a, b, words[6], 17, -1473231341);
        b = ff(b, c, d, a, words[7], 22, -45705983);
        a = ff(a, b, c, d, words[8], 7, 1770035416);
        d = ff(d, a, b, c, words[9], 12, -1958414417);
        c = ff(c, d, a, b, words[10], 17, -42063);
        b = ff(b, c, d, a, words[11], 22, -1990404162);
        a = ff(a, b, c, d, words[12], 7, 1804603682);
        d = ff(d, a, b, c, words[13], 12, -40341101);
        c = ff(c, d, a, b, words[14], 17, -1502002290);
        b = ff(b, c, d, a, words[15], 22, 1236535329);

        // The second round visits the words in a different order (1, 6, 11, 0, ...), as do the
        // third and fourth.
        a = gg(a, b, c, d, words[1], 5, -165796510);
        d = gg(d, a, b, c, words[6], 9, -1069501632);
        c = gg(c, d, a, b, words[11], 14, 643717713);
        b = gg(b, c, d, a, words[0], 20, -373897302);
        a = gg(a, b, c, d, words[5], 5, -701558691);
        d = gg(d, a, b, c, words[10], 9, 38016083);
        c = gg(c, d, a, b, words[15], 14, -660478335);
        b = gg(b, c, d, a, words[4], 20, -405537848);
        a = gg(a, b, c, d, words[9], 5, 568446438);
        d = gg(d, a, b, c, words[14], 9, -1019803690);
        c = gg(c, d, a, b, words[3], 14, -187363961);
        b = gg(b, c, d, a, words[8], 20, 1163531501);
        a = gg(a, b, c, d, words[13], 5, -1444681467);
        d = gg(d, a, b, c, words[2], 9, -51403784);
        c = gg(c, d, a, b, words[7], 14, 1735328473);
        b = gg(b, c, d, a, words[12], 20, -1926607734);

        a = hh(a, b, c, d, words[5], 4, -378558);
        d = hh(d, a, b, c, words[8], 11, -2022574463);
        c = hh(c, d, a, b, words[11], 16, 1839030562);
        b = hh(b, c, d, a, words[14], 23, -35309556);
        a = hh(a, b, c, d, words[1], 4, -1530992060);
        d = hh(d, a, b, c, words[4], 11, 1272893353);
        c = hh(c, d, a, b, words[7], 16, -155497632);
        b = hh(b, c, d, a, words[10], 23, -1094730640);
        a = hh(a, b, c, d, words[13], 4, 681279174);
        d = hh(d, a, b, c, words[0], 11, -358537222);
        c = hh(c, d, a, b, words[3], 16, -722521979);
        b = hh(b, c, d, a, words[6], 23, 76029189);
        a = hh(a, b, c, d, words[9], 4, -640364487);
        d = hh(d, a, b, c, words[12], 11, -421815835);
        c = hh(c, d, a, b, words[15], 16, 530742520);
        b = hh(b, c, d, a, words[2], 23, -995338651);

        a = ii(a, b, c, d, words[0], 6, -198630844);
        d = ii(d, a, b, c, words[7], 10, 1126891415);
        c = ii(c, d, a, b, words[14], 15, -1416354905);
        b = ii(b, c, d, a, words[5], 21, -57434055);
        a = ii(a, b, c, d, words[12], 6, 1700485571);
        d = ii(d, a, b, c, words[3], 10, -1894986606);
        c = ii(c, d, a, b, words[10], 15, -1051523);
        b = ii(b, c, d, a, words[1], 21, -2054922799);
        a = ii(a, b, c, d, words[8], 6, 1873313359);
        d = ii(d, a, b, c, words[15], 10, -30611744);
        c = ii(c, d, a, b, words[6], 15, -1560198380);
        b = ii(b, c, d, a, words[13], 21, 1309151649);
        a = ii(a, b, c, d, words[4], 6, -145523070);
        d = ii(d, a, b, c, words[11], 10, -1120210379);
        c = ii(c, d, a, b, words[2], 15, 718787259);
        b = ii(b, c, d, a, words[9], 21, -343485551);

        // The block result is added to the running state rather than replacing it, which chains
        // each block to the ones before it.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }

    /**
     * Allocates fresh buffers and loads the fixed starting chaining values; both the constructor
     * and each hexDigest call use it, so every digest is independent of earlier calls.
     */
    private void reset() {
        state = new int[4];
        words = new int[16];
        block = new byte[64];
        digest = new byte[16];
        bitCount = 0L;

        state[0] = 1732584193;
        state[1] = -271733879;
        state[2] = -1732584194;
        state[3] = 271733878;

        for (int i = 0; i < digest.length; i++) {
            digest[i] = 0;
        }
    }

    // The offset argument is not used; input is always read from index 0.
    private void update(byte[] bytes, int offset, int length) {
        int pos = 0;
        while (length > 0) {
            int index;
            // The fast path only runs when the buffer is empty and more than 64 bytes remain;
            // exactly 64 remaining bytes take the byte path, which still hashes the block on its
            // last byte.
            if ((index = (int) (bitCount >>> 3 & 0x3fL)) == 0 && length > 64) {
                // 512 bits is one whole 64-byte block.
                bitCount += 512L;
                transformBlock(bytes, pos);
                length -= 64;
                pos += 64;
            } else {
                bitCount += 8L;
                block[index] = bytes[pos];
                // Writing index 63 completes the buffer; the bit count then wraps the next index
                // back to 0.
                if (index >= 63)
                    transformBlock(block, 0);
                pos++;
                length--;
            }
        }
    }

    public final String hexDigest(byte[] data) {
        reset();
        update(data, 0, data.length);

        // The length is captured before padding because feeding the padding through update also
        // advances bitCount.
        byte[] lengthBytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            lengthBytes[i] = (byte) (bitCount >>> (i << 3) & 0xffL);
        }

        // padLen is the number of bytes in the partial block, and padSize brings the total to 56
        // mod 64, leaving room for the 8 length bytes: 3 input bytes get 53 padding bytes, so 3 +
        // 53 + 8 = 64 (one block), while 60 bytes get 60, so 60 + 60 + 8 = 128 (two blocks); empty
        // input gets 56.
        int padLen = (int) (bitCount >> 3) & 0x3f;
        int padSize = padLen < 56 ? 56 - padLen : 120 - padLen;
        byte[] padding = new byte[padSize];
        // The first padding byte has only its top bit set; the rest stay zero from the array
        // default.
        padding[0] = (byte) 0x80;

        update(padding, 0, padding.length);
        update(lengthBytes, 0, 8);

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Each state word is written low byte first, so state[0] fills digest[0..3].
                digest[(i << 2) + j] = (byte) (state[i] >>> (j << 3));
            }
        }

        String result = "";
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0; i < digest.length; i++) {
            // The byte is sign-extended to int, so the mask is needed: 0xAB gives 0xFFFFFFAB, and
            // >>> 4 & 0xF yields 0xa, then & 0xF yields 0xb, producing "ab".
            result = result + hexChars[digest[i] >>> 4 & 0xF];
            result = result + hexChars[digest[i] & 0xF];
        }

        return result;
    }
}
