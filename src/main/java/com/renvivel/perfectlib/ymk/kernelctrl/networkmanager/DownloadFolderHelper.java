/*
 * Builds the on-disk paths for downloaded content and creates empty temp files for downloads.
 * Every path getter starts from getFilesFolderPath() plus mcsdk/download, so changing that root
 * moves every download location. The metadata-based getters add the item's extra-string subfolder
 * and a download id and guid prefix.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;
import com.google.common.base.Preconditions;

import java.io.File;
import java.net.URI;

public final class DownloadFolderHelper
{

    private DownloadFolderHelper() {}

    public static final class Folder
    {
        private Folder() {}

        public static final String DOWNLOAD = "mcsdk/download";
        public static final String BACKGROUND = "background";
        public static final String INPLACE = "inplace";
        public static final String ID_SYSTEM_DATA = "id_system_data";
        public static final String IMAGE = "image";

        public static final String MAKEUP = "makeup";
        public static final String SKU = "sku";
        public static final String TEMPLATE = "template";
        public static final String HAIR_COLOR = "hair_color";
    }

    /**
     * Returns the external files folder when debugging files, otherwise the internal files folder.
     */
    public static String getFilesFolderPath()
    {
        return isDebugFiles() ? Globals.getExternalFilesFolderPath() : Globals.getFilesFolderPath();
    }

    /**
     * Always false here, so getFilesFolderPath() always resolves to the internal files folder.
     */
    public static boolean isDebugFiles()
    {
        return false;
    }

    public static String getFilesFolderPath(DownloadMetadata downloadMetadata)
    {
        // Gives the per-item folder <files>/mcsdk/download/<extra>/<id>_<guid>.
        // getDestinationFilePath uses the same head but places the file beside this folder, not
        // inside it.
        return getFilesFolderPath() + "/" + Folder.DOWNLOAD + "/" + downloadMetadata.getExtraString()
               + "/" + downloadMetadata.getDownloadId() + "_" + downloadMetadata.getGuid();
    }

    public static String getDownloadFolderPath()
    {
        return getFilesFolderPath() + "/" + Folder.DOWNLOAD;
    }

    public static String getInplaceDownloadPath()
    {
        return getDownloadFolderPath() + "/" + Folder.INPLACE;
    }

    public static String getTutorialFolderPath()
    {
        return getDownloadFolderPath() + "/ytt";
    }

    public static String getIdSystemDataPath()
    {
        return getDownloadFolderPath() + "/" + Folder.ID_SYSTEM_DATA;
    }

    public static String getImagePath()
    {
        return getDownloadFolderPath() + "/" + Folder.IMAGE;
    }

    public static String getDestinationFilePath(DownloadMetadata downloadMetadata)
    {
        // Only the last segment of the URL path is kept, so query and fragment are dropped:
        // ".../a/look.zip?v=2" gives "look.zip". URI.create throws on a malformed URL, and nothing
        // here catches it.
        String fileName = new File(URI.create(downloadMetadata.getDownloadUrl()).getPath()).getName();
        final String fileNameHead = downloadMetadata.getDownloadId()
                                + "_" + downloadMetadata.getGuid();
        // Example: id 7, guid g1, extra makeup and file look.zip give
        // <files>/mcsdk/download/makeup/7_g1_look.zip.
        String destFile = fileNameHead + "_" + fileName;
        String savePath = getFilesFolderPath() + "/" + Folder.DOWNLOAD + "/" + downloadMetadata.getExtraString()
                          + "/" + destFile;
        return savePath;
    }

    public static String getBackgroundFolderPath()
    {
        return DownloadFolderHelper.getDownloadFolderPath() + "/" + Folder.BACKGROUND;
    }

    public static File getTempDownloadFileNoThrow(String folderName, URI fromDownloadUrl)
    {
        try
        {
            // An empty or null folder name, a null URI or an I/O failure below all end in the
            // catch and a null return, so callers must check for null.
            Preconditions.checkArgument(!TextUtils.isEmpty(folderName), "folderName can't be empty");
            final File fromDownloadUrlFile = new File(fromDownloadUrl.getPath());
            final String filePath = TempFolderHelper.getTempFolderPath() + "/" + Folder.DOWNLOAD + "/" + folderName
                                    + "/" + fromDownloadUrlFile.getName();
            final File saveFile = new File(filePath);
            saveFile.getParentFile().mkdirs();
            // createNewFile returns false without throwing when the file exists, so an existing
            // file is returned as is. Two URLs whose paths end in the same name map to one file.
            saveFile.createNewFile();
            return saveFile;
        }
        catch (Throwable e)
        {
            return null;
        }
    }
}
