import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Being Serializable requires GrapheLigne and Player to be serializable as well.
 */
public class Game implements Serializable {
	private static final long serialVersionUID = 1L;
	/*The game edited by users*/
	private GrapheLigne grapheLignes;
	/*Players in game*/
	private Player rouge;
	private Player bleu;
	/*The player who's playing*/
	private Player currentPlayer;
	
	/*
	 * The Constructor needs loadedGrapheLignes graph in order to start a new game
	 * */
	public Game(GrapheLigne gl){
		grapheLignes = gl;
	}
	
	public GrapheLigne getGrapheLigne(){
		return this.grapheLignes;
	}
	
	public String getNameCurrentPlayer(){
		// currentPlayer is null until setCurrentPlayer is called.
		return currentPlayer.getNom();
	}
	
	public Color getColorCurrentPlayer(){
		return currentPlayer.getColor();
	}
	
	public void setPlayerBleu(String name){
		bleu = new Player(name, Color.BLUE);
	}
	
	public void setPlayerRouge(String name){
		rouge = new Player(name, Color.RED);
	}
	
	/**
	 * Any color other than red selects blue.
	 */
	public void setCurrentPlayer(Color c){
		if (c.equals(Color.RED)){
			this.currentPlayer = rouge;
		} else{
			this.currentPlayer = bleu;
		}
	}
	
	public boolean end(){
		return !canPlay();
	}
	
	/*
	 * this method will return the modified segments if the game has changed, or
	 * return null if no change has occured to the game.
	 * */
	public ArrayList<Segment> play(Segment s){
		ArrayList<Segment> rests=null;
		if(coupValide(s)){ 
			rests= actualiser(s);
			changePlayer();
		}
		return rests;
	}
	
	private boolean coupValide(Segment s){
		Color segColor = s.getColor();
		// A player may cut a segment of their own color or a green one.
		if (segColor.equals(currentPlayer.getColor())||(segColor.equals(Color.GREEN))){
			return true;
		} else 
			return false;
	}
	
	private ArrayList<Segment> actualiser(Segment s){
		Iterator<Ligne> it;
		Ligne l;
		ArrayList<Segment> rests=new ArrayList<Segment>();
		// Shallow copy of the lines before the move. It is compared against the list afterwards.
		ArrayList backup=(ArrayList) grapheLignes.getLignes().clone();
		grapheLignes.removeLigne(s);
		grapheLignes.fromSol();
		// test which lines will be deleted after this move
		it = backup.iterator();
		while (it.hasNext()) {
			l = it.next();
			// The result is every segment that was present before and is gone now: s itself plus
			// any others fromSol dropped.
			if (l instanceof Segment && !grapheLignes.getLignes().contains(l)) {
				rests.add((Segment) l);
			}
		}
		
		return rests;
	}
	
	public void changePlayer(){
		if(this.currentPlayer==this.rouge){
			this.currentPlayer = this.bleu;
		} else
			this.currentPlayer=this.rouge;
	}
	
	/**
	 * Only segments of the current player's color count, so the player to move loses when none of
	 * theirs are left.
	 */
	private boolean canPlay(){
		return this.grapheLignes.existeColSeg(currentPlayer.getColor());
	}
}
