package storage;

/** Bytes loaded from a stored file and how many of them are valid. */
public final class FileData {
    public final byte[] bytes;
    public final int length;

    public FileData(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }
}
