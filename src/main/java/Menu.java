/*
 * Builds the menu bar with a Jeu menu for games and an Editeur menu for boards. Each item gets a
 * mnemonic and a Ctrl accelerator, and all items share one MenuListener bound to the window. The
 * listener tells items apart by their action command, and because no command is set here, Swing
 * falls back to each item's text. The labels below must therefore stay identical to the strings
 * compared in the listener.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class Menu extends JMenuBar{

	private static final long serialVersionUID = 1L;
	
	/**
	 * These labels double as action commands. Renaming one without changing the matching string in
	 * MenuListener leaves that item with no effect.
	 */
	private final JMenu jeu = new JMenu ("Jeu");
	private final JMenuItem newJeu = new JMenuItem ("Nouvelle partie");
	private final JMenuItem saveJeu = new JMenuItem ("Sauvegarder partie");
	private final JMenuItem loadJeu = new JMenuItem ("Charger partie");
	private final JMenuItem quitter = new JMenuItem ("Quitter");
	
	
	private final JMenu editeur = new JMenu ("Editeur");
	private final JMenuItem newPlateau = new JMenuItem ("Nouveau plateau");
	private final JMenuItem savePlateau = new JMenuItem ("Sauvegarder plateau");
	private final JMenuItem loadPlateau = new JMenuItem ("Charger plateau");
	private final JMenuItem killTab = new JMenuItem ("Fermer un plateau");
	
	public Menu(Fenetre fenetre){
		// One listener instance serves all eight items. The game it keeps after a load or a new
		// game is therefore the same one a later game save writes.
		MenuListener menuListen = new MenuListener(fenetre);
		
		//NIVEAU JEU
		newJeu.setMnemonic(KeyEvent.VK_N);
		newJeu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		
		saveJeu.setMnemonic(KeyEvent.VK_E);
		saveJeu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		
		loadJeu.setMnemonic(KeyEvent.VK_C);
		loadJeu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		
		quitter.setMnemonic(KeyEvent.VK_Q);
		quitter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		
		jeu.add (newJeu);
		newJeu.addActionListener(menuListen);
		jeu.add (saveJeu);
		saveJeu.addActionListener(menuListen);
		jeu.add(loadJeu);
		loadJeu.addActionListener(menuListen);
		jeu.add (quitter);
		quitter.addActionListener(menuListen);
		
		//NIVEAU EDITEUR
		newPlateau.setMnemonic(KeyEvent.VK_T);
		newPlateau.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
		
		savePlateau.setMnemonic(KeyEvent.VK_S);
		savePlateau.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		
		loadPlateau.setMnemonic(KeyEvent.VK_L);
		loadPlateau.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
		
		killTab.setMnemonic(KeyEvent.VK_K);
		killTab.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
		
		editeur.add(newPlateau);
		newPlateau.addActionListener(menuListen);
		editeur.add(savePlateau);
		savePlateau.addActionListener(menuListen);
		editeur.add(loadPlateau);
		loadPlateau.addActionListener(menuListen);
		// The separator sets the closing of a tab apart from the create, save and load items above
		// it.
		editeur.addSeparator();
		editeur.add(killTab);
		killTab.addActionListener(menuListen);
		
		add(jeu);
		add(editeur);
	}
}
