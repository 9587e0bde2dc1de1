/*
 * Base class of the window tests. Before each test it builds a Fenetre on the Swing event thread.
 * After each test it disposes every window and deletes the Bibliotheque files whose names start
 * with "junit". Its helpers run code on the event thread and wait for it, click menu items by
 * their text, search component trees, wait for a dialog, answer option panes and dispatch
 * synthetic mouse events. A test that runs longer than 60 seconds fails.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Ouvre la fenetre du jeu sous Xvfb et la pilote comme un joueur: menus, souris, dialogues.
 */
public abstract class FenetreTest {
	@Rule
	public Timeout limite=Timeout.seconds(60);
	protected Fenetre fenetre;

	@Before
	public void ouvrir() throws Exception {
		// The window is built on the event thread, like every Swing access in these tests.
		fenetre=lire(() -> new Fenetre());
	}

	@After
	public void fermer() throws Exception {
		edt(() -> {
			// Dialogs left open by a test are disposed too, so the next test cannot find them.
			for(Window w : Window.getWindows()) w.dispose();
		});
		// Tests leave copies and thumbnails in Bibliotheque under names starting with "junit";
		// only those names are deleted.
		for(File f : new File("Bibliotheque").listFiles()){
			if(f.getName().startsWith("junit")) f.delete();
		}
	}

	protected static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	protected static <T> T lire(Callable<T> c) throws Exception {
		FutureTask<T> f=new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(f);
		// get() returns the result of c, or rethrows any exception c threw, wrapped in an
		// ExecutionException.
		return f.get();
	}

	/** Clique l'article du menu sans attendre: il peut ouvrir un dialogue modal. */
	protected void menu(String article) throws Exception {
		edt(() -> {
			for(int i=0; i<fenetre.getJMenuBar().getMenuCount(); i++){
				JMenu m=fenetre.getJMenuBar().getMenu(i);
				for(int j=0; j<m.getItemCount(); j++){
					JMenuItem it=m.getItem(j);
					// The click is queued with invokeLater, so this block returns before a modal
					// dialog can block it; every item with that text in any menu is clicked, and
					// null entries are skipped.
					if(it!=null && it.getText().equals(article)) SwingUtilities.invokeLater(it::doClick);
				}
			}
		});
		// The empty task runs after the queued click; a modal dialog keeps pumping events, so this
		// returns even while the dialog is open.
		edt(() -> {});
	}

	/**
	 * Searches depth first and includes nested components, but never c itself.
	 */
	protected static <T> List<T> tous(Container c, Class<T> type){
		List<T> trouves=new ArrayList<T>();
		for(Component e : c.getComponents()){
			if(type.isInstance(e)) trouves.add(type.cast(e));
			if(e instanceof Container) trouves.addAll(tous((Container) e, type));
		}
		return trouves;
	}

	/** Attend qu'un dialogue montre un composant de ce type. */
	protected static <T> T attendre(Class<T> type) throws Exception {
		// 200 tries with 50 ms pauses allow about 10 seconds.
		for(int i=0; i<200; i++){
			T trouve=lire(() -> {
				for(Window w : Window.getWindows()){
					// Only a showing JDialog counts, and the first match found is returned.
					if(w instanceof JDialog && w.isShowing() && !tous(w, type).isEmpty()) return tous(w, type).get(0);
				}
				return null;
			});
			if(trouve!=null) return trouve;
			Thread.sleep(50);
		}
		throw new AssertionError("aucun dialogue avec "+type.getSimpleName());
	}

	/** Repond au dialogue et attend qu'il se ferme. */
	protected static void repondre(JOptionPane pane, int option) throws Exception {
		// Setting the value closes a pane shown by JOptionPane's show methods, as if the user had
		// chosen that option.
		edt(() -> pane.setValue(option));
		while(lire(pane::isShowing)) Thread.sleep(20);
		// Lets the code that follows the dialog finish before the test goes on.
		edt(() -> {});
	}

	protected static void souris(Component c, int id, int bouton, int x, int y) throws Exception {
		// The event goes straight to the component's listeners, with no modifiers, a click count
		// of 1 and no popup trigger.
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, bouton)));
	}

	protected static void glisser(Component c, int bouton, int x1, int y1, int x2, int y2) throws Exception {
		souris(c, MouseEvent.MOUSE_PRESSED, bouton, x1, y1);
		// The drag passes through the midpoint, computed in integers: (200,457) to (200,300) drags
		// to (200,378) and then to (200,300).
		souris(c, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, (x1+x2)/2, (y1+y2)/2);
		souris(c, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, x2, y2);
		souris(c, MouseEvent.MOUSE_RELEASED, bouton, x2, y2);
	}

	/** Nouveau plateau en mode creation, avec un segment de la couleur choisie pose sur le sol. */
	protected Plateau plateauAvecSegment(int xSol, int yHaut) throws Exception {
		menu("Nouveau plateau");
		edt(() -> fenetre.getTools().getButtCreerSeg().doClick());
		Plateau p=lire(fenetre::getCurrentPlateau);
		int sol=(int) p.getGrapheLigne().getSol().getY1();
		// The press is 3 px above the ground, close enough for the segment to start on it.
		glisser(p, MouseEvent.BUTTON1, xSol, sol-3, xSol, yHaut);
		return p;
	}
}
