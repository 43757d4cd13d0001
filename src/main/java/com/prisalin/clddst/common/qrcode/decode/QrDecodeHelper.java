package com.prisalin.clddst.common.qrcode.decode;

import com.prisalin.clddst.common.scan.zbar.QRCodeDecoder;

/**
 * Another name for scan.zbar.QRCodeDecoder.
 */
public class QrDecodeHelper extends QRCodeDecoder {
}
