package com.belnevia.logic;

import com.belnevia.lang.Language;
import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectory;
import com.drew.metadata.jpeg.JpegDirectory;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

/**
 * Logik des Umbenennens: liest Bildinformationen und benennt Dateien um.
 *
 */
public class APRLogic
{
  private HashMap m_tags = new HashMap();
  
  /**
   * Neues Objekt.
   */
  public APRLogic()
  {
    initMap();
  }
  
  private void initMap()
  {
    m_tags.put(Language.getString("datetime"), new Integer(ExifDirectory.TAG_DATETIME));
    m_tags.put("Breite", new Integer(JpegDirectory.TAG_JPEG_IMAGE_WIDTH));
    m_tags.put("Höhe", new Integer(JpegDirectory.TAG_JPEG_IMAGE_HEIGHT));
    m_tags.put(Language.getString("colourdepth"), new Integer(JpegDirectory.TAG_JPEG_DATA_PRECISION));
  }
  
  /**
   * Gibt einen Vektor von den vorhandenen EXIF-Daten, die eingelesen
   * werden können, zurück.
   * @param _file Datei, die untersucht werden soll
   * @return vector mit daten
   */
  public Vector getAvailableTags(String _file)
  {
    Vector vTags = new Vector();
    
    try{
      File jpegFile = new File(_file);
      Metadata metadata = JpegMetadataReader.readMetadata(jpegFile);
      
      Directory exifDirectory = metadata.getDirectory(ExifDirectory.class);
      
      if (exifDirectory.containsTag(Integer.parseInt(
           m_tags.get(Language.getString("datetime")
       ).toString())))
      {
        vTags.addElement(Language.getString("datetime"));
      }
      
      Directory jpgDirectory = metadata.getDirectory(JpegDirectory.class);
      if (jpgDirectory.containsTag(Integer.parseInt(
          m_tags.get(Language.getString("colourdepth")
      ).toString())))
      {
        vTags.addElement(Language.getString("colourdepth"));
      }
      
      if (jpgDirectory.containsTag(Integer.parseInt(m_tags.get("Breite").toString())) 
          && jpgDirectory.containsTag(Integer.parseInt(m_tags.get("Höhe").toString()))) 
      {
        vTags.addElement(Language.getString("dimensions"));
      }
      
    }catch (Exception e)
    {
      e.printStackTrace();
    }
    return vTags;
  }

  /**
   * Erstellet Map mit Tag und Information.
   * @param _file Datei, von der die informationen entnommen werden sollen.
   * @return die mit informationen gefüllte Map
   */
  public HashMap getFileInfo(final String _file)
  {
    HashMap tags = new HashMap();
    try
    {
      
      File jpegFile = new File(_file);
      Metadata metadata = JpegMetadataReader.readMetadata(jpegFile);
      
      Directory exifDirectory = metadata.getDirectory(ExifDirectory.class);
      int dateTagId = 
        Integer.parseInt(m_tags.get(Language.getString("datetime")).toString());
      if (exifDirectory.containsTag(dateTagId))
      {
        tags.put(Language.getString("datetime"), 
            getCleanString(exifDirectory.getString(dateTagId)));
      }
      
      Directory jpgDirectory = metadata.getDirectory(JpegDirectory.class);
      int colourTagId =
        Integer.parseInt(m_tags.get(Language.getString("colourdepth")).toString());
      if (jpgDirectory.containsTag(colourTagId))
      {
        tags.put(Language.getString("colourdepth"), 
            jpgDirectory.getString(colourTagId));
      }
      
      int widthTagId = 
        Integer.parseInt(m_tags.get("Breite").toString());
      int heightTagId =
        Integer.parseInt(m_tags.get("Höhe").toString());
      if (jpgDirectory.containsTag(widthTagId) 
          && jpgDirectory.containsTag(heightTagId)) 
      {
        tags.put(Language.getString("dimensions"), 
            (jpgDirectory.getString(widthTagId) 
            + "x" + jpgDirectory.getString(heightTagId)));
      }

    }catch (Exception e){
      e.printStackTrace();
    }
    return tags;
    
  }
  
  /**
   * Filter nicht gewünschte Zeichen aus dem String.
   * @param _toClean String, der gefiltert werden soll.
   * @return String, der gefiltert wurde.
   */
  private String getCleanString(final String _toClean)
  {
    return _toClean.replace(':', '.');
  }
  
  /**
   * Benennt eine Datei um.
   * @param _path Der Pfad, wo die Datei liegt die geändert werden soll.
   * @param _orig Name der Datei die geändert werden soll.
   * @param _new Der neue Name.
   * @return Gibt zurück true, wenn es geklappt hat.
   * False bei Fehler, auch wenn schon eine andere Datei den neuen Namen hat
   * (die sonst außerhalb von Windows überschrieben würde).
   */
  public boolean renameTo(final String _path, 
      final String _orig, 
      final String _new)
  {
    String sep = File.separator;
    File f = new File(_path+sep+_orig);
    File target = new File(_path+sep+_new);
    return (_orig.equals(_new) || !target.exists()) && f.renameTo(target);
  }

}
