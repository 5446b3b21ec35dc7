/*
 * Turns a frame id into a list of cell rectangles in two steps: a linear scan of DEFINES finds the
 * id's spec, then getFrame parses the spec into bands and splits the given width and height by
 * weight. Bands share one axis in proportion to their weights and the cells in a band share the
 * other axis equally, so the rectangles always tile the whole area with no gaps.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import java.util.ArrayList;

/**
 * The cell layouts of the collage grids, by frame id. Each entry is "id spec": the spec starts
 * with r (bands stacked top to bottom) or c (bands side by side), then one group per band,
 * "n" or "n*w": n equal cells across a band of weight w (1 when left out). Example: "20 c1,2" is
 * one full-height cell on the left and two stacked cells on the right.
 */
public class DefineFrame {
    private static final String[] DEFINES = {
            "1 r1",
            "2 r2", "3 c2", "4 r1,1*2", "7 r1*2,1", "8 c1,1*2", "9 c1*2,1", "10 r1,1*3", "11 r1*2,1*3", "12 r1*3,1", "13 r1*3,1*2", "14 c1,1*3", "15 c1*2,1*3",
            "16 r3", "17 c3", "18 r1,2", "19 r2,1", "20 c1,2", "21 c2,1", "22 r1,2*2", "23 r1*2,2", "24 r2,1*2", "26 r2*2,1", "25 c1,2*2", "28 c1*2,2",
            "30 r4", "32 c4", "33 r2,2", "34 r1,3", "35 r3,1", "36 c1,3", "37 c3,1", "38 r1,1,2", "39 r1,2,1", "40 r2,1,1", "41 c1,1,2", "43 c1,2,1",
            "49 r1,2,2", "50 r2,1,2", "51 r2,2,1", "52 r2,3", "53 r3,2", "54 c1,2,2", "55 c2,1,2", "56 c2,2,1", "57 c2,3", "108 c3,2", "109 r1,1,3", "110 r1,3,1",
            "58 r2,2,2", "59 r3,3", "60 r1,2,3", "61 r1,3,2", "62 r2,1,3", "63 r2,3,1", "64 r2,4", "65 r3,1,2", "66 r3,2,1", "67 r4,2", "68 c1,2,3", "69 c1,3,2",
            "72 r2,2,3", "73 r2,3,2", "74 r3,2,2", "75 r3,4", "76 r4,3", "77 c2,2,3", "78 c2,3,2", "111 c3,2,2", "112 c3,4", "113 c4,3", "114 r1,3,3", "115 r3,1,3",
            "79 r4,4", "80 c4,4", "81 r2,3,3", "82 r3,2,3", "83 r3,3,2", "84 c2,3,3", "85 c3,2,3", "86 c3,3,2", "116 r2,2,4", "117 r2,4,2", "118 r4,2,2", "119 c2,2,4",
            "87 r3,3,3", "88 r2,3,4", "89 r2,4,3", "90 r3,2,4", "91 r3,4,2", "92 r4,2,3", "93 r4,3,2", "120 c2,3,4", "121 c2,4,3", "122 c3,2,4", "123 c3,4,2", "124 c4,2,3"
    };

    /**
     * The cells of layout frameId inside a width x height rectangle, in the order the photos fill
     * them. An unknown id gives the single cell of id 1.
     */
    public ArrayList<ItemFrame> getFrame(int frameId, float width, float height) {
        String spec = "r1";
        // Each entry is split and parsed on every call until the first whose id matches, so for a
        // repeated id the earlier entry wins.
        for (String define : DEFINES) {
            String[] part = define.split(" ");
            if (Integer.parseInt(part[0]) == frameId) {
                spec = part[1];
                break;
            }
        }
        boolean isRow = spec.charAt(0) == 'r';
        // Dropping the leading letter leaves the groups: "c1,2" gives ["1", "2"].
        String[] groups = spec.substring(1).split(",");
        int[] cells = new int[groups.length];
        int[] weights = new int[groups.length];
        int totalWeight = 0;
        for (int i = 0; i < groups.length; i++) {
            // The star is escaped because split takes a regular expression.
            String[] group = groups[i].split("\\*");
            cells[i] = Integer.parseInt(group[0]);
            weights[i] = group.length > 1 ? Integer.parseInt(group[1]) : 1;
            totalWeight += weights[i];
        }

        ArrayList<ItemFrame> listItemFrame = new ArrayList<ItemFrame>();
        // A band's length across the bands, and each cell's length along its band.
        float bandSize = isRow ? height : width;
        float cellSize = isRow ? width : height;
        int weightBefore = 0;
        for (int i = 0; i < groups.length; i++) {
            // The float is multiplied before dividing, so fractions survive. For "4 r1,1*2" in
            // height 300: total weight 3, band 0 starts at 0 with height 100, band 1 at 100 with
            // height 200.
            float start = bandSize * weightBefore / totalWeight;
            float size = bandSize * weights[i] / totalWeight;
            for (int j = 0; j < cells[i]; j++) {
                float along = cellSize * j / cells[i];
                float length = cellSize / cells[i];
                // Row bands stack top to bottom, so the position along the band goes first and the
                // band start second; column bands swap them, keeping horizontal values first
                // either way. For "20 c1,2" in 300 by 200 this gives (0,0,150,200), then
                // (150,0,150,100) and (150,100,150,100).
                if (isRow) {
                    listItemFrame.add(new ItemFrame(along, start, length, size));
                } else {
                    listItemFrame.add(new ItemFrame(start, along, size, length));
                }
            }
            weightBefore += weights[i];
        }
        return listItemFrame;
    }
}
