package app.util;

import java.io.FilterInputStream;
import java.io.IOException;

/** Stream which limits access to an underlying stream */
public final class LimitedInputStream extends FilterInputStream {

  /**
   * The limit set through {@link #mark} or {@link Integer#MIN_VALUE} if {@code mark}
   * hasn't been called.
   */
  public int limit = Integer.MIN_VALUE;

  public LimitedInputStream(java.io.InputStream inputStream) {
    super(inputStream);
  }

  /** Adjusts {@code count} to reflect how much may be read. */
  public final long clampToRemaining(long count) {
    // A limit of 0 means the marked budget is used up. -1 tells callers to report end of stream,
    // or to skip 0 bytes.
    if (limit == 0) {
      return -1; // read no more
    } else if (limit != Integer.MIN_VALUE && count > limit) {
      return limit;
    } else {
      return count;
    }
  }

  /**
   * Adjusts how much may be read based on how much was read.
   */
  public final void consumeBytes(long count) {
    // No budget is tracked before mark(). A -1 (end of stream) does not reduce it. Example: limit
    // 10, a read of 4 leaves 6.
    if (limit != Integer.MIN_VALUE && count != -1) {
      limit -= count;
    }
  }

  @Override
  public final int available() throws IOException {
    // Never reports more bytes than the remaining budget.
    return (limit == Integer.MIN_VALUE)
        ? super.available()
        : Math.min(limit, super.available());
  }

  @Override
  public final synchronized void mark(int readLimit) {
    super.mark(readLimit);
    // The mark's read limit becomes the read budget.
    limit = readLimit;
  }

  @Override
  public final int read() throws IOException {
    if (clampToRemaining(1) == -1) {
      return -1;
    } else {
      int result = super.read();
      consumeBytes(1);
      return result;
    }
  }

  @Override
  public final synchronized void reset() throws IOException {
    super.reset();
    // After reset the budget is gone and reads are no longer limited.
    limit = Integer.MIN_VALUE;
  }

  @Override
  public final long skip(long byteCount) throws IOException {
    long clampedCount = clampToRemaining(byteCount);
    if (clampedCount == -1) {
      return 0;
    }
    long result = super.skip(clampedCount);
    consumeBytes(result);
    return result;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    long clampedLength = clampToRemaining(length);
    if (clampedLength == -1) {
      return -1;
    }
    int result = super.read(buffer, offset, (int) clampedLength);
    consumeBytes(result);
    return result;
  }
}
