import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Les regles du jeu et les verifications du graphe, sur un plateau:
 * un rouge pose sur le sol, un bleu pose sur le rouge, un vert pose sur le sol.
 */
public class ModeleTest {
	private GrapheLigne graphe;
	private Segment rouge, bleu, vert;

	private Segment segment(Color c, double x1, double y1, double x2, double y2){
		Segment s=new Segment(c);
		s.setCoord(x1, y1, x2, y2);
		graphe.addLigne(s);
		return s;
	}

	@Before
	public void plateau(){
		graphe=new GrapheLigne();
		graphe.setSol(0, 500, 800, 500);
		rouge=segment(Color.RED, 100, 500, 100, 400);
		bleu=segment(Color.BLUE, 100, 400, 100, 300);
		vert=segment(Color.GREEN, 300, 500, 300, 400);
		graphe.makeTransitions();
	}

	private Game partie(){
		Game g=new Game(graphe);
		g.setPlayerRouge("Alice");
		g.setPlayerBleu("Bob");
		g.setCurrentPlayer(Color.RED);
		return g;
	}

	@Test
	public void uneCoupeFaitTomberCeQuiNeTientPlusEtPasseLeTour(){
		Game g=partie();
		assertNull(g.play(bleu));
		assertEquals("Alice", g.getNameCurrentPlayer());

		List<Segment> tombes=g.play(rouge);
		assertEquals(2, tombes.size());
		assertTrue(tombes.containsAll(Arrays.asList(rouge, bleu)));
		assertEquals(Arrays.asList(graphe.getSol(), vert), graphe.getLignes());
		assertEquals("Bob", g.getNameCurrentPlayer());
		assertFalse(g.end());

		assertEquals(Arrays.asList(vert), g.play(vert));
		assertTrue(g.end());
	}

	@Test
	public void unPlateauSansRienSurLeSolOuAvecUnSegmentEnLAirEstRefuse(){
		assertTrue(graphe.isPlayable());
		assertTrue(graphe.isAllConnected());

		// le bleu deplace hors de tout contact ne doit plus tenir par son ancien lien
		bleu.setCoord(600, 300, 600, 200);
		graphe.makeTransitions();
		assertFalse(graphe.isAllConnected());

		GrapheLigne vide=new GrapheLigne();
		vide.setSol(0, 500, 800, 500);
		vide.makeTransitions();
		assertFalse(vide.isPlayable());
	}

	@Test
	public void annulerRemetLesSegmentsCoupesEtRefaireLesRetire(){
		Game g=partie();
		GameUndo coup=new GameUndo(graphe, g.play(rouge));
		coup.undo();
		assertTrue(graphe.getLignes().containsAll(Arrays.asList(rouge, bleu, vert)));
		coup.redo();
		assertFalse(graphe.getLignes().contains(rouge));
		assertFalse(graphe.getLignes().contains(bleu));
		coup.undo();

		// au tour de Bob: couper le bleu ne fait tomber que lui
		assertEquals(Arrays.asList(bleu), g.play(bleu));
		assertTrue(graphe.getLignes().containsAll(Arrays.asList(rouge, vert)));
	}
}
