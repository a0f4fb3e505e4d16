package barcode;

import androidx.appcompat.widget.h_2;
import androidx.compose.ui.graphics.p_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.e_2;
import com.google.zxing.f_2;
import com.google.zxing.g_2;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import java.util.List;
import java.util.Map;

import app.keyinput.Preconditions;
import app.state.MiscUtils;
import common.BitMatrix;
import common.DecoderResult;
import common.PerspectiveTransform;
import detection.FinderPatternInfo;
import finder.CountedPattern;
import provider.ApplicationProvider;
import qrcode.QrCodeMetadata;
import qrcode.Version;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public final class QrCodeReader implements e_2 {

  /**
   * Result points for pure barcodes, where no corner points are located.
   */
  public static final g_2[] EMPTY_POINTS = new g_2[0];

  public final p_2 decoder = new p_2(7);

  /**
   * With PURE_BARCODE the image must hold only an upright code and is sampled directly; otherwise
   * finder patterns are found and the grid is resampled through a perspective transform.
   * NotFoundException or FormatException means no valid code.
   */
  @Override
  public f_2 a(androidx.compose.material.ripple.g_2 bitmap, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    DecoderResult decoderResult;
    g_2[] points;
    // Only the presence of the key matters; its value is ignored.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = bitmap.d();
      int[] leftTopBlack = bits.getTopLeftOnBit();
      int[] rightBottomBlack = bits.getBottomRightOnBit();
      if (leftTopBlack == null || rightBottomBlack == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Walk the diagonal from the top-left black pixel across five color changes to measure the module size
      int height = bits.height;
      int width = bits.width;
      int diagX = leftTopBlack[0];
      int diagY = leftTopBlack[1];
      boolean inBlack = true;
      int transitions = 0;
      while (diagX < width && diagY < height) {
        if (inBlack != bits.get(diagX, diagY)) {
          if (++transitions == 5) {
            break;
          }
          inBlack = !inBlack;
        }
        diagX++;
        diagY++;
      }
      // Reaching the edge before five changes means no complete finder pattern was crossed.
      if (diagX == width || diagY == height) {
        throw NotFoundException.getNotFoundInstance();
      }
      // The five changes span the 7-module finder pattern, so a diagonal of 70 pixels gives 10.0
      // pixels per module.
      float moduleSize = (diagX - leftTopBlack[0]) / 7.0f;

      int top = leftTopBlack[1];
      int bottom = rightBottomBlack[1];
      int left = leftTopBlack[0];
      int right = rightBottomBlack[0];
      if (left >= right || top >= bottom) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (bottom - top != right - left) {
        // Special case, where bottom-right module wasn't black so we found something else in the last row
        // Assume it's a square, so use height as the width
        right = left + (bottom - top);
        if (right >= width) {
          throw NotFoundException.getNotFoundInstance();
        }
      }

      // The pixel span is inclusive, hence +1; left 0 and right 209 at 10.0 per module gives 21
      // modules.
      int matrixWidth = Math.round((right - left + 1) / moduleSize);
      int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (matrixHeight != matrixWidth) {
        // Only possibly decode square regions
        throw NotFoundException.getNotFoundInstance();
      }

      // Push in the "border" by half the module width so that we start
      // sampling in the middle of the module. Just in case the image is a
      // little off, this will help recover.
      int nudge = (int) (moduleSize / 2.0f);
      top += nudge;
      left += nudge;

      // But careful that this does not sample off the edge
      // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
      // This is positive by how much the inner x loop below would be too large
      int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
      if (nudgedTooFarRight > 0) {
        if (nudgedTooFarRight > nudge) {
          // Neither way fits; abort
          throw NotFoundException.getNotFoundInstance();
        }
        left -= nudgedTooFarRight;
      }
      // See logic above
      int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
      if (nudgedTooFarDown > 0) {
        if (nudgedTooFarDown > nudge) {
          // Neither way fits; abort
          throw NotFoundException.getNotFoundInstance();
        }
        top -= nudgedTooFarDown;
      }

      // Now just read off the bits
      BitMatrix outputBits = new BitMatrix(matrixWidth, matrixHeight);
      for (int y = 0; y < matrixHeight; y++) {
        int iOffset = top + (int) (y * moduleSize);
        for (int x = 0; x < matrixWidth; x++) {
          if (bits.get(left + (int) (x * moduleSize), iOffset)) {
            outputBits.set(x, y);
          }
        }
      }

      decoderResult = decoder.n(outputBits, hints);
      points = EMPTY_POINTS;
    } else {
      BitMatrix image = bitmap.d();
      h_2 detector = new h_2();
      detector.N = image;
      com.google.zxing.h_2 resultPointCallback =
          hints == null ? null : (com.google.zxing.h_2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      detector.O = resultPointCallback;
      FinderPatternFinder finderPatternFinder =
        new FinderPatternFinder((BitMatrix) detector.N, resultPointCallback);
      FinderPatternInfo info = finderPatternFinder.b(hints);
      CountedPattern topLeft = (CountedPattern) info.topLeft;
      CountedPattern topRight = (CountedPattern) info.topRight;
      CountedPattern bottomLeft = (CountedPattern) info.bottomLeft;
      float d5 = detector.b(topLeft, topRight);
      float d10 = detector.b(topLeft, bottomLeft);
      // The two values from detector.b are averaged, and below one pixel per module the grid can't
      // be sampled.
      float moduleSize = (d10 + d5) / 2.0f;
      if (moduleSize < 1.0f) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Estimate the number of modules on each side of the code
      int modulesTopRight = ApplicationProvider.roundToInt(g_2.a(topLeft, topRight) / moduleSize);
      int modulesBottomLeft = ApplicationProvider.roundToInt(g_2.a(topLeft, bottomLeft) / moduleSize);
      int estimate = (modulesBottomLeft + modulesTopRight) / 2;
      // Finder centers lie 3.5 modules in from each edge, so 7 is added to the center-to-center
      // estimate.
      int dimension = estimate + 7;

      // A valid side is 4v + 17, so it must be 1 mod 4. A remainder of 0 adds one and 2 takes one
      // away; for example an estimate of 23 gives 30, corrected to 29. A remainder of 3 is too far
      // off to guess.
      switch ((dimension & 0x03)) {
        case 0:
          dimension = estimate + 8;
          break;
        case 2:
          dimension = estimate + 6;
          break;
        case 3:
          // 3? that's not going to work
          throw NotFoundException.getNotFoundInstance();
        default:
          break;
      }

      if (dimension % 4 != 1) {
        throw FormatException.getFormatInstance();
      }
      Version provisionalVersion;
      try {
        // A side of 29 gives version 3; an out-of-range number is reported as FormatException.
        provisionalVersion = Version.forNumber((dimension - 17) / 4);
      } catch (IllegalArgumentException iae) {
        throw FormatException.getFormatInstance();
      }
      // With centers 3.5 modules from each edge they lie 4v + 17 - 7 = 4v + 10 modules apart.
      int modulesBetweenFPCenters = provisionalVersion.versionNumber * 4 + 10;

      g_2 bottomRightPattern = null;
      // Without alignment centers the search is skipped and the corner is extrapolated below.
      if (provisionalVersion.alignmentPatternCenters.length > 0) {
        // This is the fraction of the way from topLeft toward the extrapolated fourth corner, 3
        // modules short of it; version 2 gives 1 - 3/18 = 0.833.
        float correctionToTopLeft = 1.0f - 3.0f / modulesBetweenFPCenters;
        int estAlignmentX =
            (int) MiscUtils.lerpFloat(
                topRight.a - topLeft.a + bottomLeft.a, topLeft.a, correctionToTopLeft, topLeft.a);
        int estAlignmentY =
            (int) MiscUtils.lerpFloat(
                topRight.b - topLeft.b + bottomLeft.b, topLeft.b, correctionToTopLeft, topLeft.b);

        // Kind of arbitrary -- expand search radius before giving up
        for (int i = 4; i <= 16; i <<= 1) {
          try {
            bottomRightPattern =
              detector.d(
                moduleSize,
                  i,
                  estAlignmentX,
                  estAlignmentY);
            break;
          } catch (NotFoundException re) {
            // try next round
          }
        }
        // If we didn't find alignment pattern... well try anyway without it
      }

      float bottomRightX;
      float bottomRightY;
      float sourceBottomRightX;
      float sourceBottomRightY;
      if (bottomRightPattern != null) {
        bottomRightX = bottomRightPattern.a;
        bottomRightY = bottomRightPattern.b;
        // The alignment center sits 3 modules further in than the 3.5-module finder offset.
        sourceBottomRightX = dimension - 3.5f - 3.0f;
        sourceBottomRightY = sourceBottomRightX;
      } else {
        // Don't have an alignment pattern, just make up the bottom-right point
        bottomRightX = (topRight.a - topLeft.a) + bottomLeft.a;
        bottomRightY = (topRight.b - topLeft.b) + bottomLeft.b;
        // The fourth point is taken as the parallelogram corner and mapped to the ideal
        // bottom-right center position.
        sourceBottomRightX = sourceBottomRightY = dimension - 3.5f;
      }

      // The first eight values are grid positions in modules and the last eight are the matching
      // image points, in the same corner order.
      PerspectiveTransform transform =
        PerspectiveTransform.quadrilateralToQuadrilateral(
          3.5f,
          3.5f,
          dimension - 3.5f,
          3.5f,
          sourceBottomRightX,
          sourceBottomRightY,
          3.5f,
          dimension - 3.5f,
          topLeft.a,
          topLeft.b,
          topRight.a,
          topRight.b,
          bottomRightX,
          bottomRightY,
          bottomLeft.a,
          bottomLeft.b);

      BitMatrix sampleGrid =
        Preconditions.sampleGrid(
          (BitMatrix) detector.N, dimension, dimension, transform);

      if (bottomRightPattern == null) {
        // The order is bottomLeft, topLeft, topRight, then the alignment point if one was found.
        points = new g_2[] { bottomLeft, topLeft, topRight };
      } else {
        points = new g_2[] { bottomLeft, topLeft, topRight, bottomRightPattern };
      }
      decoderResult = decoder.n(sampleGrid, hints);
    }

    // A mirrored code has its outer finder points in reverse order
    if (decoderResult.other instanceof QrCodeMetadata
        && ((QrCodeMetadata) decoderResult.other).mirrored
        && points.length >= 3) {
      // Only the two outer finder points swap; topLeft and any alignment point stay where they
      // are.
      g_2 first = points[0];
      points[0] = points[2];
      points[2] = first;
    }

    f_2 result = new f_2(decoderResult.text,
        decoderResult.rawBytes,
        points,
        BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.byteSegments;
    if (byteSegments != null) {
      result.a(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.ecLevel;
    if (ecLevel != null) {
      result.a(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // A negative value means the field is absent, so both must be present before either is added.
    if (decoderResult.structuredAppendParity >= 0 && decoderResult.structuredAppendSequenceNumber >= 0) {
      result.a(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.structuredAppendSequenceNumber);
      result.a(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.structuredAppendParity);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

}
