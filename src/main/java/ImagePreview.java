/*
 * Shows, beside a file chooser, the PNG thumbnail kept in the Bibliotheque folder for the selected
 * file, and nothing when there is none. It reacts only to selected-file changes, so it does
 * nothing until the chooser registers it as a property change listener.
 */
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Accessoire du JFileChooser: montre la miniature que Plateau.creerMiniature
 * a faite pour le fichier selectionne, rien s'il n'y en a pas.
 */
public class ImagePreview extends JLabel implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	
	public ImagePreview(){
		setHorizontalAlignment(SwingConstants.CENTER);
		setPreferredSize(new Dimension(170, 110));
	}

	public void propertyChange(PropertyChangeEvent e) {
		if(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())){
			File file=(File) e.getNewValue();
			// The old icon is cleared first, so a file without a thumbnail, or one whose read
			// fails, shows an empty preview.
			setIcon(null);
			if(file!=null){
				// Only the file name is used, relative to the working directory: selecting any
				// ".../x.hack" looks for Bibliotheque/x.hack.png.
				File miniature=new File("Bibliotheque", file.getName()+".png");
				try {
					if(miniature.isFile()){
						setIcon(new ImageIcon(ImageIO.read(miniature)));
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
