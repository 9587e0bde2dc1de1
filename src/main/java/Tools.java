/*
 * Builds the editor toolbar: the two mode buttons, a colour combo box, and undo and redo buttons,
 * all wired to the one EditionListener. Undo and redo start disabled; other code enables them from
 * the current board's UndoManager. Switching mode disables the button of the active mode and
 * enables the other one.
 */
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/**
 * La barre d'outils de l'editeur: les deux modes, la couleur des nouveaux
 * segments, annuler et refaire. Le bouton du mode actif est desactive.
 */
public class Tools extends JToolBar {
	private static final long serialVersionUID = 1L;
	private static final String[] NOMS_COULEURS = { "Rouge", "Bleu", "Vert" };
	/* les couleurs que Game compare*/
	private static final Color[] COULEURS = { Color.RED, Color.BLUE, Color.GREEN };
	
	private JButton buttCreerSeg = new JButton("Creer segment");
	private JButton buttMoveSeg = new JButton("Deplacer segment");
	private JButton buttUndo = new JButton("Annuler");
	private JButton buttRedo = new JButton("Refaire");
	/**
	 * The combo index is used to index COULEURS, so both arrays must keep the same order: index 1
	 * "Bleu" gives Color.BLUE.
	 */
	private JComboBox<String> couleurs = new JComboBox<String>(NOMS_COULEURS);
	
	public Tools(Fenetre fenetre, EditionListener listener){
		setFloatable(false);
		buttCreerSeg.addActionListener(listener);
		buttMoveSeg.addActionListener(listener);
		buttUndo.addActionListener(listener);
		buttRedo.addActionListener(listener);
		buttUndo.setEnabled(false);
		buttRedo.setEnabled(false);
		// Capping the maximum size at the preferred size stops the toolbar's layout from
		// stretching the combo box across the free width.
		couleurs.setMaximumSize(couleurs.getPreferredSize());
		
		add(buttCreerSeg);
		add(buttMoveSeg);
		addSeparator();
		add(couleurs);
		addSeparator();
		add(buttUndo);
		add(buttRedo);
	}
	
	public JButton getButtCreerSeg(){
		return buttCreerSeg;
	}
	
	public JButton getButtMoveSeg(){
		return buttMoveSeg;
	}
	
	public JButton getButtUndo(){
		return buttUndo;
	}
	
	public JButton getButtRedo(){
		return buttRedo;
	}
	
	public Color getColorSelected(){
		// A new combo box selects its first item, so until the user picks another colour this
		// returns red.
		return COULEURS[couleurs.getSelectedIndex()];
	}
	
	public void setCreationMode(){
		buttCreerSeg.setEnabled(false);
		buttMoveSeg.setEnabled(true);
	}
	
	public void setMovingMode(){
		buttCreerSeg.setEnabled(true);
		buttMoveSeg.setEnabled(false);
	}
}
