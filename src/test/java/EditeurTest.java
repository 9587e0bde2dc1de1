/*
 * Drives the editor through its menu and toolbar with synthetic mouse events. It checks how tabs
 * open, how creation mode draws and extends segments, how moving mode shifts a whole segment, how
 * undo and redo follow the selected tab, and how a tab is closed. Each test starts from a fresh
 * window set up by FenetreTest.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * L'editeur, par le menu "Editeur" et la barre d'outils.
 */
public class EditeurTest extends FenetreTest {

	private static List<Ligne> segments(Plateau p){
		// Index 0 of the lines is the ground, so skipping it leaves only the drawn segments.
		return p.getGrapheLigne().getLignes().subList(1, p.getGrapheLigne().getLignes().size());
	}

	private static void coords(Ligne l, double x1, double y1, double x2, double y2){
		// A tolerance of 0 requires exact equality of all four coordinates.
		assertArrayEquals(new double[] { x1, y1, x2, y2 }, new double[] { l.getX1(), l.getY1(), l.getX2(), l.getY2() }, 0);
	}

	@Test
	public void nouveauPlateauOuvreUnOngletQuiPrendLeModeActif() throws Exception {
		menu("Nouveau plateau");
		assertNotNull(fenetre.getTools());
		assertEquals(1, fenetre.getTabbedPlateau().getTabCount());

		// Creation mode is chosen before the second board is opened, so the check below shows that
		// a new tab receives the active mode's listener.
		edt(() -> fenetre.getTools().getButtCreerSeg().doClick());
		menu("Nouveau plateau");
		assertEquals(2, fenetre.getTabbedPlateau().getTabCount());
		Plateau p=fenetre.getCurrentPlateau();
		// The new tab is appended at index 1 and becomes the selected one.
		assertSame(p, fenetre.getTabbedPlateau().getComponentAt(1));
		assertTrue(Arrays.asList(p.getMouseListeners()).contains(fenetre.getEditionListener().getCreationModeListener()));
	}

	@Test
	public void leModeCreationTraceDansLaCouleurChoisieEtDeplaceUneExtremite() throws Exception {
		menu("Nouveau plateau");
		edt(() -> fenetre.getTools().getButtCreerSeg().doClick());
		// Index 1 of the colour combo is blue, which the first segment must carry.
		edt(() -> tous(fenetre.getTools(), JComboBox.class).get(0).setSelectedIndex(1));
		Plateau p=fenetre.getCurrentPlateau();
		int sol=(int) p.getGrapheLigne().getSol().getY1();

		// pres du sol, le segment part du sol; pres d'une extremite, il part d'elle
		glisser(p, MouseEvent.BUTTON1, 200, sol-3, 200, 300);
		// The press at (203,302) is near the first segment's top end (200,300), so the second
		// segment starts exactly there.
		glisser(p, MouseEvent.BUTTON1, 203, 302, 300, 250);
		List<Ligne> segs=segments(p);
		assertEquals(2, segs.size());
		assertEquals(Color.BLUE, segs.get(0).getColor());
		// The press was 3 px above the ground, yet the segment starts exactly at ground height.
		coords(segs.get(0), 200, sol, 200, 300);
		coords(segs.get(1), 200, 300, 300, 250);

		// le bouton droit deplace l'extremite la plus proche, l'autre reste
		glisser(p, MouseEvent.BUTTON3, 299, 251, 350, 200);
		// The right button dragged from (299,251), near the end (300,250), to (350,200); the start
		// (200,300) does not move.
		coords(segs.get(1), 200, 300, 350, 200);

		// un glissement lent: l'extremite suit le curseur et ne revient pas sur elle-meme
		souris(p, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 600, sol-3);
		souris(p, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, 600, 305);
		// The second drag comes back 5 px toward the start, so the end must follow to 300 and not
		// stay at 305.
		souris(p, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, 600, 300);
		souris(p, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 600, 300);
		coords(segments(p).get(2), 600, sol, 600, 300);
	}

	@Test
	public void leModeDeplacementDeplaceToutLeSegment() throws Exception {
		Plateau p=plateauAvecSegment(200, 300);
		int sol=(int) p.getGrapheLigne().getSol().getY1();
		edt(() -> fenetre.getTools().getButtMoveSeg().doClick());
		glisser(p, MouseEvent.BUTTON1, 200, 350, 240, 330);
		// The segment from (200,sol) to (200,300), grabbed at (200,350) and dragged to (240,330),
		// moves by (40,-20) to (240,sol-20)-(240,280).
		coords(segments(p).get(0), 240, sol-20, 240, 280);
	}

	@Test
	public void annulerEtRefaireSuiventLOngletSelectionne() throws Exception {
		Plateau p=plateauAvecSegment(200, 300);
		Tools tools=fenetre.getTools();
		// Drawing the segment recorded an edit, so undo is already enabled.
		assertTrue(tools.getButtUndo().isEnabled());
		edt(() -> tools.getButtUndo().doClick());
		// Undo removes the segment and leaves only the ground.
		assertTrue(segments(p).isEmpty());
		assertTrue(tools.getButtRedo().isEnabled());
		edt(() -> tools.getButtRedo().doClick());
		assertEquals(1, segments(p).size());

		menu("Nouveau plateau");
		TabbedPlateau tabs=fenetre.getTabbedPlateau();
		for(int i : new int[] { 0, 1 }){
			// Each tab is clicked at the centre of its bounds; the release lets the tab listener
			// refresh the buttons from that board's history.
			Rectangle r=lire(() -> tabs.getBoundsAt(i));
			souris(tabs, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, r.x+r.width/2, r.y+r.height/2);
			souris(tabs, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, r.x+r.width/2, r.y+r.height/2);
			assertEquals(i, tabs.getSelectedIndex());
			// Only the first board has a history, so undo is enabled there and disabled on the
			// new, empty board.
			assertEquals(i==0, tools.getButtUndo().isEnabled());
		}
	}

	@Test
	public void fermerUnPlateauFermeLOngletSelectionne() throws Exception {
		menu("Nouveau plateau");
		menu("Nouveau plateau");
		Plateau second=fenetre.getCurrentPlateau();
		edt(() -> fenetre.getTabbedPlateau().setSelectedIndex(0));
		menu("Fermer un plateau");
		assertEquals(1, fenetre.getTabbedPlateau().getTabCount());
		// Closing while the first tab is selected must leave the second board as the only tab.
		assertSame(second, fenetre.getCurrentPlateau());
	}
}
