/*
 * Defines prebuilt byte frames, created once at class load from int lists through toBytes and
 * shared by every caller. The public ones are the one-byte flag frame and the ack and nak frames.
 */
package frames;

public abstract class ControlFrames {
    public static final byte[] flagFrame = toBytes(0x01);

    /**
     * ackFrame and nakFrame have the same length and differ only in their last two bytes.
     */
    public static final byte[] ackFrame = toBytes(
            0x55, 0xAA, 0x01, 0x10, 0x02, 0x00, 0xED
    );
    public static final byte[] nakFrame = toBytes(
            0x55, 0xAA, 0x01, 0x10, 0x02, 0x02, 0xEB
    );

    private static final byte[] framePing = toBytes(
            0x55, 0xAA, 0x00, 0x40, 0x02, 0xBE
    );
    private static final byte[] frameHandShake = toBytes(
            0x55, 0xAA, 0x02, 0x60, 0x01, 0x01, 0x01, 0x9B
    );
    private static final byte[] frameBleOff = toBytes(
            0x55, 0xAA, 0x02, 0x60, 0x01, 0x00, 0x00, 0x9D
    );
    private static final byte[] frameLongFrame5 = toBytes(
            0x55, 0xAA, 0x01, 0x60, 0x03, 0x05, 0x97
    );
    private static final byte[] frameLongFrame6 = toBytes(
            0x55, 0xAA, 0x01, 0x60, 0x03, 0x06, 0x96
    );
    private static final byte[] frameLongFrame7 = toBytes(
            0x55, 0xAA, 0x01, 0x60, 0x03, 0x07, 0x95
    );

    /**
     * Narrows each int to its low eight bits, so values above 0x7F wrap to negative bytes: 0xAA
     * becomes -86 and 0xED becomes -19. Bits above 0xFF are dropped, and an empty argument list
     * gives an empty array.
     */
    public static byte[] toBytes(int... values) {
        byte[] bytes = new byte[values.length];

        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }

        return bytes;
    }
}
