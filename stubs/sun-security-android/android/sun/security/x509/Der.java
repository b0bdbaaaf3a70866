/*
 * Part of the stand-in for sun-security-android (android.sun.security.x509), which is not served
 * here: the DER writer the stand-in's certificate pieces use. Own code.
 */
package android.sun.security.x509;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds DER tag-length-value bytes for the certificate pieces: tlv writes short-form lengths
 * below 128 and long-form lengths with leading zero bytes dropped, and the sequence, integer, oid,
 * string and time writers all go through it.
 */
final class Der {
    static final int INTEGER = 0x02, BIT_STRING = 0x03, OCTET_STRING = 0x04, NULL = 0x05, OID = 0x06,
            UTF8_STRING = 0x0c, PRINTABLE_STRING = 0x13, UTC_TIME = 0x17, GENERALIZED_TIME = 0x18,
            SEQUENCE = 0x30, SET = 0x31;

    private Der() {
    }

    static byte[] tlv(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            byte[] lengthBytes = BigInteger.valueOf(length).toByteArray();
            int start = lengthBytes[0] == 0 ? 1 : 0;
            out.write(0x80 | (lengthBytes.length - start));
            out.write(lengthBytes, start, lengthBytes.length - start);
        }
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static byte[] sequence(byte[]... parts) {
        return tlv(SEQUENCE, concat(parts));
    }

    static byte[] integer(BigInteger value) {
        return tlv(INTEGER, value.toByteArray());
    }

    static byte[] octetString(byte[] value) {
        return tlv(OCTET_STRING, value);
    }

    static byte[] bitString(byte[] value) {
        return tlv(BIT_STRING, concat(new byte[] {0}, value));
    }

    static byte[] nullValue() {
        return new byte[] {NULL, 0};
    }

    static byte[] explicit(int number, byte[] content) {
        return tlv(0xa0 | number, content);
    }

    /**
     * Arcs after the first two are written base-128, high group first, with bit 0x80 set on every
     * byte but the last, so 840 gives 0x86 0x48.
     */
    static byte[] oid(String dotted) {
        String[] parts = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(parts[0]) * 40 + Integer.parseInt(parts[1]));
        for (int i = 2; i < parts.length; i++) {
            long value = Long.parseLong(parts[i]);
            byte[] groups = new byte[10];
            int count = 0;
            do {
                groups[count++] = (byte) (value & 0x7f);
                value >>>= 7;
            } while (value != 0);
            for (int j = count - 1; j >= 0; j--) {
                out.write(groups[j] | (j == 0 ? 0 : 0x80));
            }
        }
        return tlv(OID, out.toByteArray());
    }

    static byte[] string(int tag, String value) {
        return tlv(tag, value.getBytes(StandardCharsets.UTF_8));
    }

    /** UTCTime up to 2049, GeneralizedTime from 2050, as RFC 5280 asks. */
    static byte[] time(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ROOT);
        calendar.setTime(date);
        boolean utc = calendar.get(Calendar.YEAR) < 2050;
        return tlv(utc ? UTC_TIME : GENERALIZED_TIME, format(utc ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'", date));
    }

    static byte[] generalizedTimeValue(Date date) {
        return format("yyyyMMddHHmmss'Z'", date);
    }

    private static byte[] format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date).getBytes(StandardCharsets.US_ASCII);
    }
}
