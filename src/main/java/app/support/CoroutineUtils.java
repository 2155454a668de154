/*
 * Static helpers with no shared state. They pick a channel implementation from a capacity and
 * overflow policy, format an array slice, and check that a serializer runs in JSON mode. Others
 * await a PendingResult from a suspend function, serialize keys into a flat int trie, convert
 * durations, copy streams, find a metadata block in a font buffer and escape bytes for a quoted
 * string. buildTrie calls itself for child nodes and readAllBytes relies on copyStream. Two
 * abstract methods leave string encoding and byte decoding to subclasses.
 */
package app.support;

import encoding.Decoder;

import jsonformat.JsonDecoder;
import jsonformat.JsonEncoder;

import lang.InternalFailure;

import collections.CollectionBase;

import lambdas.SuspendLambdaBase;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.datastore.preferences.protobuf.B_2;

import jvm.ClassNames;
import c5.Intrinsics;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.Z1_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import drawables.DrawableResources;

import scope.CancellableContinuation;

import channels.BufferOverflow;
import channels.BufferedChannel;
import channels.ChannelConfig;
import channels.ChannelDefaults;
import channels.OverflowChannel;

import futures.DirectExecutor;
import futures.FutureUtils;

import pending.PendingResult;

import bytes.BufferWriter;
import bytes.Key;

import handlers.FutureCancelHandler;

import listeners.CompletionListener;

import metadata.MetadataBlock;

import time.DurationUnit;

public abstract class CoroutineUtils {
    public abstract int encodeString(final String p0, final byte[] p1, final int p2, final int p3);

    /**
     * When bit 2 of n is set, the passed policy is replaced by SUSPEND. Capacity -2 takes its size
     * from ChannelConfig.bufferCapacity, and -1, named CONFLATED in the error text, becomes a
     * one-slot DROP_OLDEST channel. Integer.MAX_VALUE ignores the policy. Any non-SUSPEND policy
     * with capacity -2 or 0 gets a one-slot OverflowChannel, so capacity 0 with DROP_OLDEST gives
     * OverflowChannel(1, DROP_OLDEST). Any other capacity with SUSPEND gives
     * BufferedChannel(capacity).
     */
    public static BufferedChannel createChannel(final int capacity, int n, BufferOverflow suspend) {
        if ((n & 0x2) != 0x0) {
            suspend = BufferOverflow.SUSPEND;
        }
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        if (suspend == BufferOverflow.SUSPEND) {
                            return new BufferedChannel(capacity);
                        }
                        return new OverflowChannel(capacity, suspend);
                    }
                    else {
                        return new BufferedChannel(Integer.MAX_VALUE);
                    }
                }
                else {
                    if (suspend == BufferOverflow.SUSPEND) {
                        return new BufferedChannel(0);
                    }
                    return new OverflowChannel(1, suspend);
                }
            }
            else {
                if (suspend != BufferOverflow.SUSPEND) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                }
                suspend = BufferOverflow.DROP_OLDEST;
                return new OverflowChannel(1, suspend);
            }
        }
        else {
            if (suspend == BufferOverflow.SUSPEND) {
                final Object sentinel = BufferedChannel.sentinel;
                ChannelDefaults.instance.getClass();
                final int bufferCapacity = ChannelConfig.bufferCapacity;
                return new BufferedChannel(bufferCapacity);
            }
            return new OverflowChannel(1, suspend);
        }
    }

    /**
     * Renders n2 elements starting at index n. An element identical to e prints as (this
     * Collection), which stops endless recursion when a collection contains itself. For array {x,
     * y, z} with n=1 and n2=2 the result is [y, z], and n2=0 gives [].
     */
    public static final String toCompactString(final Object[] array, final int n, final int n2, final CollectionBase e) {
        final StringBuilder sb = new StringBuilder(n2 * 3 + 2);
        sb.append("[");
        for (int i = 0; i < n2; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            final Object o = array[n + i];
            if (o == e) {
                sb.append("(this Collection)");
            }
            else {
                sb.append(o);
            }
        }
        sb.append("]");
        final String string = sb.toString();
        Intrinsics.checkExpression("toString(...)", string);
        return string;
    }

    /**
     * Throws IllegalStateException naming the actual class when the encoder is not a JsonEncoder.
     * It returns nothing on success.
     */
    public static final void requireJsonEncoder(final JsonEncoder encoder) {
        Intrinsics.checkParam("<this>", encoder);
        if ((encoder instanceof JsonEncoder ? encoder : null) == null) {
            throw new IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + ClassNames.nameOf(encoder.getClass()));
        }
    }

    /**
     * Same check for decoders, returning the argument cast to JsonDecoder.
     */
    public static final JsonDecoder requireJsonDecoder(final Decoder decoder) {
        Intrinsics.checkParam("<this>", decoder);
        JsonDecoder jsonDecoder;
        if (decoder instanceof JsonDecoder) {
            jsonDecoder = (JsonDecoder) decoder;
        }
        else {
            jsonDecoder = null;
        }
        if (jsonDecoder != null) {
            return jsonDecoder;
        }
        throw new IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + ClassNames.nameOf(decoder.getClass()));
    }

    /**
     * If the future is already done, its value is returned without suspending. Otherwise a
     * cancellable continuation is created, and a listener run on DirectExecutor completes it when
     * the future finishes. Cancelling the continuation hands the future to FutureCancelHandler,
     * and getResult's value is returned.
     */
    public static final Object awaitFuture(final PendingResult future, final SuspendLambdaBase continuation) {
        try {
            try {
                if (false) {
                    throw (ExecutionException) null;
                }
                if (future.isDone()) {
                    return FutureUtils.getNow(future);
                }
            }
            catch (ExecutionException ex) {
                // An ExecutionException is unwrapped so the caller sees the task's own exception.
                // With no cause, an InternalFailure is thrown instead.
                final Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                final InternalFailure failure = new InternalFailure();
                Intrinsics.sanitizeStackTrace(failure, Intrinsics.class.getName());
                throw failure;
            }
            final CancellableContinuation k = new CancellableContinuation(1, c_2.q(continuation));
            future.addListener(new CompletionListener(future, k, 1), DirectExecutor.INSTANCE);
            k.invokeOnCancellation(new FutureCancelHandler(6, future));
            return k.getResult();
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Writes the trie node for keys[from, to) at the given depth; child nodes go to a separate buffer appended afterwards
    public static void buildTrie(final long nodeOffset, final BufferWriter bufferWriter, int depth, final ArrayList list, int from, final int to, final ArrayList values) {
        // Preconditions: the range is non-empty and no key in it is shorter than depth. values
        // runs parallel to list. Keys with equal bytes at depth must be adjacent, because the
        // grouping below compares only neighbours.
        if (from >= to) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        for (int index = from; index < to; ++index) {
            if (((Key) list.get(index)).length() < depth) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }
        Key key = (Key) list.get(from);
        final Key key2 = (Key) list.get(to - 1);
        int intValue;
        // A key that ends exactly at depth supplies the node's own value and is dropped from the
        // range. Otherwise the node value is -1.
        if (depth == key.length()) {
            intValue = ((Number) values.get(from)).intValue();
            ++from;
            key = (Key) list.get(from);
        }
        else {
            intValue = -1;
        }
        // The node branches when the first and last key differ at depth. Otherwise a prefix node
        // is written for the bytes those two keys share.
        if (key.byteAt(depth) != key2.byteAt(depth)) {
            // Counts distinct bytes by counting changes between neighbours, so bytes b, b, c, d
            // give 3.
            int branchCount = 1;
            for (int index = from + 1; index < to; ++index) {
                if (((Key) list.get(index - 1)).byteAt(depth) != ((Key) list.get(index)).byteAt(depth)) {
                    ++branchCount;
                }
            }
            final long size = bufferWriter.size;
            final long intSize = 4;
            // Positions count 4-byte ints from the start of the whole output. The node starts at
            // nodeOffset plus the ints already written, and its children follow its 2 header ints
            // plus one byte slot and one link slot per branch.
            final long childOffset = size / intSize + nodeOffset + 2 + branchCount * 2;
            // Branch layout: the positive branchCount, the node value, each distinct byte as 0 to
            // 255, then one slot per branch.
            bufferWriter.writeInt(branchCount);
            bufferWriter.writeInt(intValue);
            for (int index = from; index < to; ++index) {
                final byte g = ((Key) list.get(index)).byteAt(depth);
                if (index == from || g != ((Key) list.get(index - 1)).byteAt(depth)) {
                    bufferWriter.writeInt(g & 0xFF);
                }
            }
            final BufferWriter source = new BufferWriter();
            int end;
            for (; from < to; from = end) {
                final byte g2 = ((Key) list.get(from)).byteAt(depth);
                final int next = end = from + 1;
                while (true) {
                    if (end >= to) {
                        end = to;
                        break;
                    }
                    if (g2 != ((Key) list.get(end)).byteAt(depth)) {
                        break;
                    }
                    ++end;
                }
                // A branch holding a single key that ends right after this byte stores that key's
                // value inline. Any other branch stores the child's position negated and writes
                // the child into source.
                if (next == end && depth + 1 == ((Key) list.get(from)).length()) {
                    bufferWriter.writeInt(((Number) values.get(from)).intValue());
                }
                else {
                    bufferWriter.writeInt((int) (source.size / intSize + childOffset) * -1);
                    buildTrie(childOffset, source, depth + 1, list, from, end, values);
                }
            }
            // Children are appended only after every slot is written, which is the layout the
            // childOffset arithmetic assumes.
            bufferWriter.writeAll(source);
            return;
        }
        // Worked example with keys ab and ac at depth 0 and nodeOffset 0. The prefix node is -1,
        // -1, 97, -4. Its child at position 4 is the branch node 2, -1, 98, 99, followed by both
        // values inline.
        final int min = Math.min(key.length(), key2.length());
        int prefixLength = 0;
        for (int index = depth; index < min && key.byteAt(index) == key2.byteAt(index); ++index) {
            ++prefixLength;
        }
        final long size = bufferWriter.size;
        final long intSize = 4;
        final long childOffset = size / intSize + nodeOffset + 2 + prefixLength + 1L;
        // Prefix layout: the negated prefixLength, which is negative unlike a branch count, then
        // the node value, the prefix bytes and one slot.
        bufferWriter.writeInt(-prefixLength);
        bufferWriter.writeInt(intValue);
        final int end = depth + prefixLength;
        for (; depth < end; ++depth) {
            bufferWriter.writeInt(key.byteAt(depth) & 0xFF);
        }
        // A single remaining key must end exactly after the prefix, or the check fails. Its value
        // then fills the slot.
        if (from + 1 == to) {
            if (end != ((Key) list.get(from)).length()) {
                throw new IllegalStateException("Check failed.");
            }
            bufferWriter.writeInt(((Number) values.get(from)).intValue());
            return;
        }
        final BufferWriter source2 = new BufferWriter();
        bufferWriter.writeInt((int) (source2.size / intSize + childOffset) * -1);
        buildTrie(childOffset, source2, end, list, from, to, values);
        bufferWriter.writeAll(source2);
    }

    /**
     * Throws NullPointerException with s as its message when o is null.
     */
    public static void requireNonNull(final String s, final Object o) {
        if (o != null) {
            return;
        }
        throw new NullPointerException(s);
    }

    /**
     * convert is how many target units make one source unit. It is 0 when the target is coarser,
     * and then n is divided by the source units in one target unit instead. For example, 1.5
     * seconds to milliseconds gives 1500.0, and 1500 milliseconds to seconds gives 1.5.
     */
    public static final double convertDuration(final double n, final DurationUnit durationUnit, final DurationUnit durationUnit2) {
        Intrinsics.checkParam("targetUnit", durationUnit2);
        final TimeUnit unit = durationUnit2.unit;
        final TimeUnit unit2 = durationUnit.unit;
        final long convert = unit.convert(1L, unit2);
        if (convert > 0L) {
            return n * convert;
        }
        return n / unit2.convert(1L, unit);
    }

    /**
     * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
     * overflow. For example, 1500 milliseconds to seconds gives 1.
     */
    public static final long convertLong(final long n, final DurationUnit durationUnit, final DurationUnit durationUnit2) {
        Intrinsics.checkParam("sourceUnit", durationUnit);
        Intrinsics.checkParam("targetUnit", durationUnit2);
        return durationUnit2.unit.convert(n, durationUnit.unit);
    }

    /**
     * Copies in 8192-byte chunks until read returns -1 and returns the total bytes copied. Neither
     * stream is closed or flushed.
     */
    public static final long copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] array = new byte[8192];
        int n = inputStream.read(array);
        long n2 = 0L;
        while (n >= 0) {
            outputStream.write(array, 0, n);
            n2 += n;
            n = inputStream.read(array);
        }
        return n2;
    }

    public static Drawable getDrawable(final Context context, final int n) {
        return DrawableResources.instance().loadDrawable(context, n);
    }

    // Locates the 'meta' table of the font file and the emoji metadata entry inside it
    public static MetadataBlock readMetadata(final MappedByteBuffer mappedByteBuffer) throws IOException {
        // Works on a duplicate so the caller's buffer position stays as it was, and reads
        // big-endian. After skipping 4 bytes it reads the unsigned table count and rejects more
        // than 100.
        final ByteBuffer duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer)duplicate).position(duplicate.position() + 4);
        final int n = duplicate.getShort() & 0xFFFF;
        if (n <= 100) {
            ((Buffer)duplicate).position(duplicate.position() + 6);
            int i = 0;
            long n2 = -1L;
            while (i < n) {
                final int int1 = duplicate.getInt();
                ((Buffer)duplicate).position(duplicate.position() + 4);
                final long n3 = duplicate.getInt() & 0xFFFFFFFFL;
                ((Buffer)duplicate).position(duplicate.position() + 4);
                // The loop stops at the first record whose tag matches. If none matches, n2 stays
                // -1 and IOException follows.
                if (1835365473 == int1) {
                    n2 = n3;
                    break;
                }
                ++i;
            }
            if (n2 != -1L) {
                ((Buffer)duplicate).position(duplicate.position() + (int)(n2 - duplicate.position()));
                ((Buffer)duplicate).position(duplicate.position() + 12);
                // At the table start plus 12 bytes, this count gives how many 12-byte entries
                // follow. Each entry holds a tag, an offset relative to the table and an ignored
                // int.
                final long n4 = duplicate.getInt() & 0xFFFFFFFFL;
                for (int j = 0; j < n4; ++j) {
                    final int int2 = duplicate.getInt();
                    final long n5 = duplicate.getInt() & 0xFFFFFFFFL;
                    duplicate.getInt();
                    if (1164798569 != int2 && 1701669481 != int2) {
                        continue;
                    }
                    ((Buffer)duplicate).position((int)(n5 + n2));
                    final MetadataBlock metadataBlock = new MetadataBlock();
                    // From here the block is read little-endian, and that order stays set on the
                    // buffer stored in the result. The int at the entry is a forward offset to
                    // start. The int at start is subtracted from start to get offset, and the
                    // short at offset becomes count.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    final int n6 = duplicate.getInt(duplicate.position());
                    final int start = duplicate.position() + n6;
                    metadataBlock.buffer = duplicate;
                    metadataBlock.start = start;
                    metadataBlock.offset = start - duplicate.getInt(start);
                    metadataBlock.count = ((ByteBuffer)metadataBlock.buffer).getShort(metadataBlock.offset);
                    return metadataBlock;
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    public static final byte[] readAllBytes(final InputStream inputStream) throws IOException {
        // The buffer starts at the larger of 8192 and available(). The stream is read to its end
        // but not closed.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, byteArrayOutputStream);
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkExpression("toByteArray(...)", byteArray);
        return byteArray;
    }

    /**
     * Clears indices from n up to n2, exclusive. Nothing happens when n is at least n2.
     */
    public static final void fillNulls(final Object[] array, final int n, final int n2) {
        Intrinsics.checkParam("<this>", array);
        for (int i = n; i < n2; ++i) {
            array[i] = null;
        }
    }

    /**
     * Maps 0 to 5 onto n+1 by finding the entry whose value minus one equals n, so n=2 returns 3.
     * Any other input, such as 9 or -1, returns 1.
     */
    public static int decodeValue(final int n) {
        final int[] array = { 1, 2, 3, 4, 5, 6 };
        for (int i = 0; i < 6; ++i) {
            final int n2 = array[i];
            final int n3 = n2 - 1;
            if (n2 == 0) {
                throw null;
            }
            if (n3 == n) {
                return n2;
            }
        }
        return 1;
    }

    /**
     * A double quote, single quote or backslash gets a backslash before it, and bytes 7 to 13 use
     * their letter escapes. Printable ASCII from 32 to 126 is copied as is. Any other byte becomes
     * a backslash and three octal digits from its low 8 bits, so byte 0 gives \000 and byte 0xC8
     * gives \310.
     */
    public static String escapeBytes(final Z1_2 z1_2) {
        final StringBuilder sb = new StringBuilder(z1_2.f());
        for (int i = 0; i < z1_2.f(); ++i) {
            final byte d = z1_2.d(i);
            if (d != 34) {
                if (d != 39) {
                    if (d != 92) {
                        switch (d) {
                            default: {
                                if (d >= 32 && d <= 126) {
                                    sb.append((char)d);
                                    break;
                                }
                                sb.append('\\');
                                sb.append((char)(((d >>> 6 & 0x3) & 0xFF) + 48));
                                sb.append((char)(((d >>> 3 & 0x7) & 0xFF) + 48));
                                sb.append((char)(((d & 0x7) & 0xFF) + 48));
                                break;
                            }
                            case 7: {
                                sb.append("\\a");
                                break;
                            }
                            case 8: {
                                sb.append("\\b");
                                break;
                            }
                            case 9: {
                                sb.append("\\t");
                                break;
                            }
                            case 10: {
                                sb.append("\\n");
                                break;
                            }
                            case 11: {
                                sb.append("\\v");
                                break;
                            }
                            case 12: {
                                sb.append("\\f");
                                break;
                            }
                            case 13: {
                                sb.append("\\r");
                                break;
                            }
                        }
                    }
                    else {
                        sb.append("\\\\");
                    }
                }
                else {
                    sb.append("\\'");
                }
            }
            else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public abstract String decodeBytes(final byte[] p0, final int p1, final int p2) throws B_2;

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
