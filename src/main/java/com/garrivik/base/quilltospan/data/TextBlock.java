/*
 * Groups lines under one block kind. The final line list is filled by callers through getLineList,
 * and blockType starts at 0, the PARAGRAPH code.
 */
package com.garrivik.base.quilltospan.data;

import java.util.ArrayList;

public final class TextBlock {
    private final ArrayList<LineBlock> lineList = new ArrayList<>();
    @Attributes.Block.Type
    private int blockType;

    public final int getBlockType() {
        return blockType;
    }

    public final ArrayList<LineBlock> getLineList() {
        return lineList;
    }

    public final void setBlockType(int blockType) {
        this.blockType = blockType;
    }
}
