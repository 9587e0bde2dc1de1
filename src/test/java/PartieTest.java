/*
 * Exercises the game's file and play features end to end: saving and loading boards, starting a
 * game, playing, undoing, redoing, saving and reloading a game, and quitting. Test boards are
 * built directly as a GrapheLigne, serialized to a temporary junit.hack file, and then opened
 * through the dialogs. File choosers and option panes are answered with FenetreTest's helpers.
 * Clicks on segments are sent to the game board as plain mouse-clicked events.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Les fichiers et l'ecran de jeu, par le menu "Jeu", le menu "Editeur" et la barre d'etat.
 */
public class PartieTest extends FenetreTest {
	@Rule
	public TemporaryFolder dossier=new TemporaryFolder();
	/**
	 * Relative to the working directory, which is why directories are compared in canonical form
	 * below.
	 */
	private static final File BIBLIOTHEQUE=new File("Bibliotheque");
	/* le plateau de jeu: un rouge sur le sol, un bleu sur le rouge, un vert sur le sol*/
	private Segment rouge, bleu, vert;
	/**
	 * The ground's height, set by plateauDeJeu and used for all segment coordinates.
	 */
	private int sol;

	private Segment segment(GrapheLigne g, Color c, double x1, double y1, double x2, double y2){
		Segment s=new Segment(c);
		s.setCoord(x1, y1, x2, y2);
		g.addLigne(s);
		return s;
	}

	private File plateauDeJeu() throws Exception {
		// A new Plateau gives a graph whose ground is already placed, so the test board shares the
		// editor's ground height.
		GrapheLigne g=new Plateau().getGrapheLigne();
		sol=(int) g.getSol().getY1();
		rouge=segment(g, Color.RED, 100, sol, 100, sol-100);
		bleu=segment(g, Color.BLUE, 100, sol-100, 100, sol-200);
		vert=segment(g, Color.GREEN, 400, sol, 400, sol-100);
		// Called once all three segments are added, as the model tests do before they play or
		// check a graph.
		g.makeTransitions();
		// Created in the temporary folder; the name starts with "junit" so the cleanup also
		// removes it once it is moved into Bibliotheque.
		File f=dossier.newFile("junit.hack");
		try(ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(f))){
			oos.writeObject(g);
		}
		return f;
	}

	private void choisir(JFileChooser chooser, File f) throws Exception {
		edt(() -> {
			chooser.setSelectedFile(f);
			// approveSelection closes the chooser as if its confirm button had been pressed.
			chooser.approveSelection();
		});
		// Waits until the code that reacts to the chosen file has run.
		edt(() -> {});
	}

	/* Jeu > Nouvelle partie sur le plateau de jeu, le rouge commence */
	private void demarrer() throws Exception {
		File f=plateauDeJeu();
		menu("Nouvelle partie");
		JOptionPane pane=attendre(JOptionPane.class);
		DialogOptions opt=tous(pane, DialogOptions.class).get(0);
		edt(() -> {
			// The first radio button picks the red player to start, so the status bar shows red's
			// turn.
			tous(opt, JRadioButton.class).get(0).setSelected(true);
			// The board is given by typing its path into the dialog instead of browsing.
			opt.setNomJeu(f.getPath());
		});
		repondre(pane, JOptionPane.OK_OPTION);
	}

	private JLabel etat(){
		// The turn label is the first JLabel added to the status bar.
		return tous(fenetre.getStatusBar(), JLabel.class).get(0);
	}

	private void assertEtat(String texte, Color couleur){
		assertEquals(texte, etat().getText());
		assertEquals(couleur, etat().getForeground());
	}

	private void cliquer(Segment s) throws Exception {
		// The test segments are vertical, so x1 with the middle y lies on them: with the ground at
		// 460, red is clicked at (100,410).
		souris(fenetre.getPlateau(), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, (int) s.getX1(), (int) (s.getY1()+s.getY2())/2);
	}

	/* une sauvegarde dans un dossier absent previent l'utilisateur */
	private void erreurDeSauvegarde(String article) throws Exception {
		menu(article);
		// The folder "absent" does not exist, so writing fails and an error dialog must appear.
		choisir(attendre(JFileChooser.class), new File(dossier.getRoot(), "absent/junitAbsent"));
		JOptionPane erreur=attendre(JOptionPane.class);
		assertEquals(JOptionPane.ERROR_MESSAGE, erreur.getMessageType());
		repondre(erreur, JOptionPane.OK_OPTION);
	}

	@Test
	public void sauvegarderPlateauEcritUnPlateauValideEtRefuseLesAutres() throws Exception {
		plateauAvecSegment(200, 300);
		menu("Sauvegarder plateau");
		choisir(attendre(JFileChooser.class), new File(dossier.getRoot(), "junitValide.hack"));
		assertTrue(new File(dossier.getRoot(), "junitValide.hack").isFile());
		// Saving also puts a copy and its thumbnail in Bibliotheque.
		assertTrue(new File(BIBLIOTHEQUE, "junitValide.hack").isFile());
		assertTrue(new File(BIBLIOTHEQUE, "junitValide.hack.png").isFile());
		// The tab takes the saved file's name, without its extension.
		assertEquals("junitValide", fenetre.getTabbedPlateau().getTitleAt(0));
		erreurDeSauvegarde("Sauvegarder plateau");

		// un segment en l'air, puis un plateau vide
		glisser(fenetre.getCurrentPlateau(), MouseEvent.BUTTON1, 500, 200, 550, 150);
		menu("Nouveau plateau");
		for(int i=0; i<2; i++){
			// Toggles the selected tab: the new board is selected first, so i=0 picks tab 0, which
			// holds the floating segment, and i=1 picks the empty board.
			edt(() -> fenetre.getTabbedPlateau().setSelectedIndex(1-fenetre.getTabbedPlateau().getSelectedIndex()));
			menu("Sauvegarder plateau");
			choisir(attendre(JFileChooser.class), new File(dossier.getRoot(), "junitRefuse"+i));
			JOptionPane erreur=attendre(JOptionPane.class);
			assertEquals(JOptionPane.ERROR_MESSAGE, erreur.getMessageType());
			repondre(erreur, JOptionPane.OK_OPTION);
			// The save would add ".hack", so the missing ".hack" file shows that the refused board
			// was never written.
			assertFalse(new File(dossier.getRoot(), "junitRefuse"+i+".hack").exists());
		}
	}

	@Test
	public void chargerPlateauMontreLaBibliothequeEtOuvreUnOnglet() throws Exception {
		File source=plateauDeJeu();
		File f=new File(BIBLIOTHEQUE, "junitCharge.hack");
		// renameTo moves the test board into Bibliotheque and returns false if the move fails.
		assertTrue(source.renameTo(f));
		Plateau miniature=new Plateau();
		miniature.setName("junitCharge");
		// The thumbnail is drawn from an empty board named junitCharge, which yields
		// junitCharge.hack.png for the preview to find.
		miniature.creerMiniature(".hack");
		menu("Nouveau plateau");
		// Moving mode is active before loading, so the loaded tab must receive that mode's
		// listener.
		edt(() -> fenetre.getTools().getButtMoveSeg().doClick());

		menu("Charger plateau");
		JFileChooser chooser=attendre(JFileChooser.class);
		assertEquals(BIBLIOTHEQUE.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		assertTrue(chooser.getFileFilter().accept(f));
		// The filter matches on extension only, so the thumbnail ".png" is hidden.
		assertFalse(chooser.getFileFilter().accept(new File(BIBLIOTHEQUE, "junitCharge.hack.png")));
		edt(() -> chooser.setSelectedFile(f));
		// Changing the selection fired the chooser's property event, and the preview loaded the
		// thumbnail.
		assertNotNull(((JLabel) chooser.getAccessory()).getIcon());
		choisir(chooser, f);

		assertEquals(2, fenetre.getTabbedPlateau().getTabCount());
		assertEquals("junitCharge", fenetre.getTabbedPlateau().getTitleAt(1));
		Plateau p=(Plateau) fenetre.getTabbedPlateau().getComponentAt(1);
		// Four lines: the ground plus the three segments.
		assertEquals(4, p.getGrapheLigne().getLignes().size());
		assertTrue(Arrays.asList(p.getMouseListeners()).contains(fenetre.getEditionListener().getMovingModeListener()));
	}

	@Test
	public void nouvellePartieRedemandeLePlateauPuisLanceLeJeu() throws Exception {
		File f=plateauDeJeu();
		menu("Nouvelle partie");
		JOptionPane pane=attendre(JOptionPane.class);
		DialogOptions opt=tous(pane, DialogOptions.class).get(0);
		edt(() -> {
			// The second radio button picks blue to start, and only blue's name is given, so the
			// status bar must name that player.
			tous(opt, JRadioButton.class).get(1).setSelected(true);
			opt.setNomBleu("Bob");
		});
		repondre(pane, JOptionPane.OK_OPTION);

		// sans nom de plateau, le dialogue revient; "..." choisit le fichier
		pane=attendre(JOptionPane.class);
		// The first button inside the options panel is the "..." browse button.
		JButton parcourir=tous(opt, JButton.class).get(0);
		// le bouton est statique: les fenetres des tests precedents l'ecoutent encore
		for(ActionListener l : parcourir.getActionListeners()){
			if(l!=opt) parcourir.removeActionListener(l);
		}
		// Queued rather than run directly, because the click opens a modal chooser.
		SwingUtilities.invokeLater(parcourir::doClick);
		choisir(attendre(JFileChooser.class), f);
		// The chosen file is stored in the dialog as an absolute path.
		assertEquals(f.getAbsolutePath(), opt.getNomJeu());
		repondre(pane, JOptionPane.OK_OPTION);

		assertNotNull(fenetre.getPlateau());
		assertEquals(4, fenetre.getPlateau().getGrapheLigne().getLignes().size());
		assertEtat("C'est au tour de Bob", Color.BLUE);
	}

	@Test
	public void chaqueJoueurCoupeSaCouleurOuLeVertJusquaLaDefaite() throws Exception {
		demarrer();
		GrapheLigne g=fenetre.getPlateau().getGrapheLigne();
		cliquer(bleu);
		// Red cannot cut a blue segment: the board keeps its four lines and the turn stays with
		// red.
		assertEquals(4, g.getLignes().size());
		assertEtat("C'est au tour de rouge", Color.RED);

		cliquer(rouge);
		// Cutting red drops it and the blue segment resting on it, leaving the ground and green.
		assertEquals(2, g.getLignes().size());
		assertEtat("C'est au tour de bleu", Color.BLUE);

		cliquer(vert);
		// Blue cuts green, and red has nothing left to cut.
		assertEtat("Joueur rouge a perdu", Color.RED);
	}

	@Test
	public void annulerEtRefaireReprennentUnCoupEtLeTour() throws Exception {
		demarrer();
		GrapheLigne g=fenetre.getPlateau().getGrapheLigne();
		StatusBar barre=fenetre.getStatusBar();
		// No move has been made, so there is nothing to undo.
		assertFalse(barre.getButtonUndo().isEnabled());
		cliquer(rouge);
		edt(() -> barre.getButtonUndo().doClick());
		// Undo puts back both fallen segments and gives the turn back to red.
		assertEquals(4, g.getLignes().size());
		assertEtat("C'est au tour de rouge", Color.RED);
		edt(() -> barre.getButtonRedo().doClick());
		// Redo cuts again from 4 lines down to 2 and gives the turn to blue.
		assertEquals(2, g.getLignes().size());
		assertEtat("C'est au tour de bleu", Color.BLUE);
	}

	@Test
	public void unePartieSauvegardeeReprendAuMemeJoueur() throws Exception {
		demarrer();
		cliquer(rouge);
		menu("Sauvegarder partie");
		// The name is typed without an extension; the save adds ".bush".
		choisir(attendre(JFileChooser.class), new File(dossier.getRoot(), "junitPartie"));
		assertTrue(new File(dossier.getRoot(), "junitPartie.bush").isFile());
		assertTrue(new File(BIBLIOTHEQUE, "junitPartie.bush.png").isFile());
		File copie=new File(BIBLIOTHEQUE, "junitPartie.bush");
		try(ObjectInputStream ois=new ObjectInputStream(new FileInputStream(copie))){
			// After red's move the saved Game must name blue as the current player.
			assertEquals("bleu", ((Game) ois.readObject()).getNameCurrentPlayer());
		}
		erreurDeSauvegarde("Sauvegarder partie");

		menu("Nouveau plateau");
		menu("Charger partie");
		choisir(attendre(JFileChooser.class), copie);
		// Loading into a fresh window state restores the two remaining lines and blue's turn.
		assertEquals(2, fenetre.getPlateau().getGrapheLigne().getLignes().size());
		assertEtat("C'est au tour de bleu", Color.BLUE);
	}

	@Test
	public void quitterDemandeConfirmation() throws Exception {
		menu("Quitter");
		repondre(attendre(JOptionPane.class), JOptionPane.CANCEL_OPTION);
		// Cancelling the confirmation keeps the window open.
		assertTrue(fenetre.isDisplayable());
		menu("Quitter");
		repondre(attendre(JOptionPane.class), JOptionPane.OK_OPTION);
		// Confirming disposes the window.
		assertFalse(fenetre.isDisplayable());
	}
}
