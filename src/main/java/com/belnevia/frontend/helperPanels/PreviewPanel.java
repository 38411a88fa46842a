package com.belnevia.frontend.helperPanels;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.ReplicateScaleFilter;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class PreviewPanel extends JPanel
{	
  /**
   * constructor.
   */
  public PreviewPanel()
  {
    initComponents();
  }

  private Image m_image = null;
  /**
   * sets the image to be shown
   * @param _image the image
   */
  public void setImage(Image _image){
    m_image = _image.getScaledInstance(getWidth(), getHeight(), Image.SCALE_SMOOTH);
    if (m_image != null) repaint();
  }
  
  /**
   * overrides paint
   * @param g graphics
   */
  public void paint(Graphics g){
    if (m_image != null)
      g.drawImage(m_image, 0, 0, this);
  }
  
  /**
   * Creates an image with desired size.
   * @param width desired width
   * @param height desired height
   * @param hints hints
   * @return scaled image
   */
  public Image getScaledInstance(int width, int height, int hints){
    ImageFilter filter;
    
    if ((hints & (Image.SCALE_AREA_AVERAGING | Image.SCALE_SMOOTH)) != 0){
      filter = new AreaAveragingScaleFilter(width, height);
    } else {
      filter = new ReplicateScaleFilter(width, height);
    }
    
    ImageProducer prod = new FilteredImageSource(m_image.getSource(), filter);
    return Toolkit.getDefaultToolkit().createImage(prod);
  }
  
  private void initComponents()
  {
    setLayout(null);
    setBorder(new BevelBorder(BevelBorder.RAISED));
  }
}
