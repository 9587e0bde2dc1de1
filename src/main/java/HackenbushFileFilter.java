/*
 * Lets a file chooser show every directory, so the user can browse, and only those files whose
 * lowercased name ends with a dot followed by one of the given extensions.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Ne montre que les dossiers et les fichiers des extensions donnees.
 */
public class HackenbushFileFilter extends FileFilter {
	private String[] extensions;
	private String description;
	
	public HackenbushFileFilter(String[] extensions, String description){
		this.extensions=extensions;
		this.description=description;
	}
	
	public boolean accept(File f){
		if(f.isDirectory()){
			return true;
		}
		String name=f.getName();
		for(String ext : extensions){
			// Only the name is lowercased, so an extension matches only if it is given in
			// lowercase: "hack" accepts "A.HACK", but "HACK" would accept nothing.
			if(name.toLowerCase().endsWith("."+ext)){
				return true;
			}
		}
		return false;
	}
	
	public String getDescription(){
		return description;
	}
}
