/*
 * Decoder for animated WebP, and for animated AVIF on API 31 and up, through the platform
 * ImageDecoder. Kind 0 takes a ByteBuffer and any other kind an InputStream; handles reads the
 * image type with the parsers in the bundle, and decode turns the input into an ImageDecoder
 * source and leaves the work to ParserBundle.decodeSource with the requested size and options.
 */
package imagedecode;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import common.ParserBundle;

import decoder.Options;
import decoder.ResourceDecoder;

import header.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import recycle.ArrayPool;

import resource.Resource;

import util.ByteBufferUtil;

public final class ImageTypeDecoder implements ResourceDecoder {
    public final int kind;
    public final ParserBundle bundle;

    public ImageTypeDecoder(ParserBundle parserBundle, int kind) {
        this.kind = kind;
        this.bundle = parserBundle;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        switch (this.kind) {
            case 0: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ImageHeaderParser$ImageType type = ImageHeaderParserUtils.getType((ArrayList) this.bundle.parsers, byteBuffer);
                // Any other type, and animated AVIF below API 31, returns false, so this decoder
                // does not claim it.
                return type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
            default: {
                InputStream inputStream = (InputStream) obj;
                ParserBundle parserBundle = this.bundle;
                ImageHeaderParser$ImageType type = ImageHeaderParserUtils.getType((ArrayList) parserBundle.parsers, inputStream, (ArrayPool) parserBundle.arrayPool);
                return type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
        }
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                return ParserBundle.decodeSource(ImageDecoder.createSource((ByteBuffer) obj), width, height, options);
            default:
                InputStream inputStream = (InputStream) obj;
                // The whole stream is read into a ByteBuffer first, since the source is built from
                // a buffer in both cases.
                return ParserBundle.decodeSource(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), width, height, options);
        }
    }
}
