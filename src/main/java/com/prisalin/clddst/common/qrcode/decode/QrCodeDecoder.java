package com.prisalin.clddst.common.qrcode.decode;

import com.prisalin.clddst.common.scan.zbar.QRCodeDecoder;

/**
 * The other version's name for scan.zbar.QRCodeDecoder.
 */
public class QrCodeDecoder extends QRCodeDecoder {
}
