/*
 * Splits a text command into byte packets that each carry at most 18 characters of payload.
 * sendCommand picks one, two or three packets by length and prefixes each with a sequence byte and
 * a byte holding the packet count. It then converts each buffer with listTobyte, which also logs
 * the bytes as hex and empties the shared datas field. toHexString is a separate static helper
 * that renders any byte array as lowercase hex.
 */
package com.meldavia.weather.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BytesUtil {
    /**
     * Working buffer reused for every packet; listTobyte empties it once its bytes are copied.
     */
    private ArrayList<Byte> datas;

    /**
     * Types 1 and 2 send contentStr as given; any other type appends CRLF, which counts toward the
     * length limits. Content longer than 54 characters matches no branch and yields an empty list.
     * For example, 20 characters give a first packet of 2 header bytes plus 18 payload bytes and a
     * second packet of 2 plus 2.
     */
    public List<byte[]> sendCommand(String contentStr, int packageType) {
        // Packet count for the two-packet case; the one- and three-packet branches write 0x01 and
        // 0x03 directly.
        Byte bonusByte = (byte) 0x02;

        switch (packageType) {
            case 1:
                break;
            case 2:
                break;
            default:
                contentStr = contentStr + "\r\n";
                break;
        }

        List<byte[]> list = new ArrayList<>();

        datas = new ArrayList<>();
        if (contentStr.length() <= 18) {

            datas.add(Byte.valueOf((byte) 0x31));
            datas.add(Byte.valueOf((byte) 0x01));
            for (int i = 0; i < contentStr.getBytes().length; i++) {
                datas.add(Byte.valueOf(contentStr.getBytes()[i]));
            }
            list.add(listTobyte(datas));
        } else if (contentStr.length() > 18 && contentStr.length() <= 36) {
            String packet_one = contentStr.substring(0, 18);
            String packet_two = contentStr.substring(18);

            datas.add(Byte.valueOf((byte) 0x31));
            datas.add(Byte.valueOf(bonusByte));
            for (int i = 0; i < packet_one.getBytes().length; i++) {
                datas.add(Byte.valueOf(packet_one.getBytes()[i]));
            }
            list.add(listTobyte(datas));
            datas.clear();
            datas.add(Byte.valueOf((byte) 0x32));
            datas.add(Byte.valueOf(bonusByte));
            for (int i = 0; i < packet_two.getBytes().length; i++) {
                datas.add(Byte.valueOf(packet_two.getBytes()[i]));
            }
            list.add(listTobyte(datas));
        } else if (contentStr.length() > 36 && contentStr.length() <= 54) {
            String packet_one = contentStr.substring(0, 18);
            String packet_two = contentStr.substring(18, 36);
            String packet_three = contentStr.substring(36);

            datas.add(Byte.valueOf((byte) 0x31));
            datas.add(Byte.valueOf((byte) 0x03));
            for (int i = 0; i < packet_one.getBytes().length; i++) {
                datas.add(Byte.valueOf(packet_one.getBytes()[i]));
            }
            list.add(listTobyte(datas));
            datas.clear();

            datas.add(Byte.valueOf((byte) 0x32));
            datas.add(Byte.valueOf((byte) 0x03));
            for (int i = 0; i < packet_two.getBytes().length; i++) {
                datas.add(Byte.valueOf(packet_two.getBytes()[i]));
            }
            list.add(listTobyte(datas));
            datas.clear();

            datas.add(Byte.valueOf((byte) 0x33));
            datas.add(Byte.valueOf((byte) 0x03));
            for (int i = 0; i < packet_three.getBytes().length; i++) {
                datas.add(Byte.valueOf(packet_three.getBytes()[i]));
            }
            list.add(listTobyte(datas));
        }
        datas.clear();
        return list;
    }


    /**
     * Unboxes each Byte into a primitive array, logs it at error level as space-separated
     * uppercase hex, then clears the datas field. Because sendCommand passes that same field, the
     * list is emptied only after its bytes are copied.
     */
    public byte[] listTobyte(ArrayList datas) {
        Object[] obj = datas.toArray();
        byte[] byt = new byte[obj.length];
        for (int i = 0; i < obj.length; i++) {
            byt[i] = (Byte) obj[i];
        }
        //输出16进制数据
        String result = "";
        int len = byt.length;
        StringBuilder stringBuilder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            byte b = byt[i];
            stringBuilder.append(String.format("%02X ", b));
        }
        result = stringBuilder + "";
        Log.e("当前包的数据：", result);
        if (this.datas != null) {
            this.datas.clear();
        }
        return byt;
    }


    /**
     * Each byte is masked with 255 so negatives map to 128-255, and values under 16 get a leading
     * zero, giving two digits per byte: -1 becomes "ff" and 10 becomes "0a". Null or empty input
     * throws IllegalArgumentException.
     */
    public static String toHexString(byte[] b) {
        if (b == null || b.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < b.length; ++i) {
                if ((b[i] & 255) < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(b[i] & 255));
            }

            return sb.toString().toLowerCase();
        }
    }
}
