/*
 * Represents a graphic file of a document, keyed by its graphic index; its image bytes are fetched
 * from the database on first request and kept in the object.
 */
package com.ibm.nzna.projects.common.quest.doc;

import java.sql.SQLException;

/**
 * Stores Graphic information for a document.
 */
public class DocumentGraphic extends DocumentFile {

    private int graphicInd = 0;
    private byte image_data[] = null;

    public DocumentGraphic(int graphicInd, String filename) {
        super(graphicInd, filename);
        this.graphicInd = graphicInd;
    }

    public int getGraphicInd() {
        return graphicInd;
    }

    public boolean equals(Object object) {
        boolean rc = false;

        // Equality rests on filename alone, whatever the graphic indexes; any other type compares
        // unequal.
        if (object instanceof DocumentGraphic) {
            return ((DocumentGraphic) object).getFilename().equals(getFilename());
        }

        return rc;
    }

    /**
     * Loads the image data on first request.
     */
    public byte[] getImageData()
            throws SQLException {
        // A null result from the fetch leaves the cache empty, so the next call queries again.
        if (image_data == null) {
            image_data = com.ibm.nzna.projects.common.quest.doc.DocumentSQL.getImageData(getFilename());
        }
        return image_data;
    }
}
