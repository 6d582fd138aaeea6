/*
 * Defines byte templates built from int lists, plus frameGroup, which gathers three six-byte
 * prefixes into one array so callers can walk them in a set order.
 */
package frames;

public abstract class FrameTemplates {
    public static final byte[] shortFrame = toBytes(
            0x55, 0xAA, 0x00, 0x40, 0x02
    );

    public static final byte[] longFrame = toBytes(
            0x55, 0xAA, 0x03, 0x60, 0x01, 0x00, 0x00, 0x05
    );

    private static final byte[] frameByte5 = toBytes(
            0x55, 0xAA, 0x01, 0x60, 0x03, 0x05
    );

    private static final byte[] frameByte6 = toBytes(
            0x55, 0xAA, 0x01, 0x60, 0x03, 0x06
    );

    private static final byte[] frameByte7 = toBytes(
            0x55, 0xAA, 0x01, 0x60, 0x03, 0x07
    );

    /**
     * The rows run 7, 6, 5 by final byte, the reverse of declaration order, so index 0 is
     * frameByte7. Each row is the same array object as its private field.
     */
    public static final byte[][] frameGroup = {
            frameByte7,
            frameByte6,
            frameByte5
    };

    /**
     * This narrows ints to bytes just as ControlFrames.toBytes does, but it is a separate copy, so
     * changing one does not affect the other.
     */
    public static byte[] toBytes(int... values) {
        byte[] bytes = new byte[values.length];

        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }

        return bytes;
    }
}
