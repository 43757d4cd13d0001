// Stand-in for the SNBC label printer SDK's command set names com.snbc.sdk.barcode.enumeration.InstructionType.
package com.snbc.sdk.barcode.enumeration;

public enum InstructionType {
    BPLZ
}
