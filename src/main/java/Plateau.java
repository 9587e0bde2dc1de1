import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.undo.UndoManager;

/**
 * Un plateau: le graphe de lignes qu'il dessine et l'historique de ses editions.
 */
public class Plateau extends JPanel {
	private static final long serialVersionUID = 1L;
	/* le sol traverse toute la largeur de la fenetre, pres du bas du plateau*/
	private static final int LARGEUR = 800;
	private static final int HAUTEUR_SOL = 460;
	/* la miniature montre le plateau jusqu'a un peu sous le sol, reduit au cinquieme*/
	private static final int HAUTEUR = 500;
	private static final int ECHELLE_MINIATURE = 5;
	
	private GrapheLigne grapheLigne;
	private UndoManager undoManager = new UndoManager();
	
	public Plateau(){
		grapheLigne=new GrapheLigne();
		grapheLigne.setSol(0, HAUTEUR_SOL, LARGEUR, HAUTEUR_SOL);
		setBackground(Color.WHITE);
	}
	
	public GrapheLigne getGrapheLigne(){
		return grapheLigne;
	}
	
	public void setGrapheLigne(GrapheLigne grapheLigne){
		this.grapheLigne=grapheLigne;
		repaint();
	}
	
	public UndoManager getUndoManager(){
		return undoManager;
	}
	
	public void addSegment(Segment s){
		grapheLigne.addLigne(s);
	}
	
	/**
	 * @return le segment sous le point (x, y), a un rayon pres, ou null.
	 */
	public Segment findSegment(double x, double y){
		Iterator<Ligne> it=grapheLigne.iterator();
		while(it.hasNext()){
			Ligne l=it.next();
			if(l instanceof Segment && Line2D.ptSegDist(l.getX1(), l.getY1(), l.getX2(), l.getY2(), x, y)<=Segment.getRayon()){
				return (Segment) l;
			}
		}
		return null;
	}
	
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		dessiner((Graphics2D) g);
	}
	
	/* dessine le sol et chaque segment dans sa couleur, avec un disque a chaque extremite*/
	private void dessiner(Graphics2D g2){
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(3));
		int rayon=Segment.getRayon();
		Iterator<Ligne> it=grapheLigne.iterator();
		while(it.hasNext()){
			Ligne l=it.next();
			g2.setColor(l.getColor());
			g2.draw(new Line2D.Double(l.getX1(), l.getY1(), l.getX2(), l.getY2()));
			if(l instanceof Segment){
				g2.fill(new Ellipse2D.Double(l.getX1()-rayon, l.getY1()-rayon, 2*rayon, 2*rayon));
				g2.fill(new Ellipse2D.Double(l.getX2()-rayon, l.getY2()-rayon, 2*rayon, 2*rayon));
			}
		}
	}
	
	/**
	 * Ecrit une image reduite du plateau dans Bibliotheque/, nommee d'apres
	 * le nom du plateau et l'extension (".hack" ou ".bush").
	 */
	public void creerMiniature(String extension){
		BufferedImage miniature=new BufferedImage(LARGEUR/ECHELLE_MINIATURE, HAUTEUR/ECHELLE_MINIATURE, BufferedImage.TYPE_INT_RGB);
		Graphics2D g=miniature.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, miniature.getWidth(), miniature.getHeight());
		g.scale(1.0/ECHELLE_MINIATURE, 1.0/ECHELLE_MINIATURE);
		dessiner(g);
		g.dispose();
		try {
			ImageIO.write(miniature, "png", new File("Bibliotheque", getName()+extension+".png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
