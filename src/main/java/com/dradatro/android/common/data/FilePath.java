/*
 * Formats a location as the directory, the platform's File.separator, then the file name; the
 * extension is kept apart and left out of that text.
 */
package com.dradatro.android.common.data;

import java.io.File;

public final class FilePath
{
    private String directory, fileName, extension;
    
    public final String toString()
    {
        return directory + File.separator + fileName;
    }
    
    public final String getExtension()
    {
    	return extension;
    }
}
