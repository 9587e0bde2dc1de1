/*
 * Main window that switches between an editing screen and a playing screen. setModeEdition builds
 * a panel with Tools on top and TabbedPlateau in the centre only when they do not yet exist, and
 * reuses them on later calls. setModeGame throws away that panel, tools and tabs, replaces any
 * earlier board and status bar, and wires a fresh GameListener to the given board. The constructor
 * creates only the EditionListener and menu, so getTools and getTabbedPlateau return null, and
 * getCurrentPlateau cannot be used, until setModeEdition has run.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class Fenetre extends JFrame {
	private static final long serialVersionUID = 1L;
	private Menu menu;
	private Plateau plateau;
	private JPanel panel;
	private EditionListener edition;
	private Tools tools;
	private StatusBar statusBar;
	private TabbedPlateau tabs;
	private TabbedPlateauListener tabListener;
	
	public Fenetre(){
		super("Hackenbush");
		edition=new EditionListener(this);
		menu=new Menu(this); 
		setJMenuBar(menu);
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setSize(800,650);
		setResizable(false);
		setVisible(true);
	}
	
	public Plateau getPlateau(){
		return plateau;
	}
	
	public StatusBar getStatusBar(){
		return statusBar;
	}
	
	public Tools getTools(){
		return tools;
	}
	
	public TabbedPlateau getTabbedPlateau(){
		return tabs;
	}
	
	public Plateau getCurrentPlateau(){
		return tabs.getSelectedPlateau();
	}
	
	public EditionListener getEditionListener(){
		return edition;
	}
	
	public void setModeEdition(){
		// In edit mode the game board and status bar are removed from the frame but kept in their
		// fields.
		if(plateau!=null){
			plateau.setVisible(false);
			remove(plateau);
		}
		
		if(statusBar!=null){
			statusBar.setVisible(false);
			remove(statusBar);
		}
		
		if(panel==null){
			panel=new JPanel();
			panel.setLayout(new BorderLayout());
		}
		
		if(tools==null){
			tools=new Tools(this,edition);//au premier appel de la fenetre
			panel.add(tools,BorderLayout.NORTH);
		} 

		if(tabs==null){
			tabs=new TabbedPlateau();
			tabListener= new TabbedPlateauListener(this);
			tabs.addMouseListener(tabListener);
			panel.add(tabs,BorderLayout.CENTER);
		}
		
		add(panel);
		setVisible(true);
	}
	
	public void setModeGame(Game game,Plateau plateau,String name){
		if(panel!=null){
			panel.setVisible(false);
			panel.remove(tabs);
			panel.remove(tools);
			// Setting tabs and tools to null makes the next setModeEdition build new ones, so edit
			// tabs are not carried over after a game.
			tabs=null;
			tools=null;
			remove(panel);
			panel=null;
		}
		
		if(this.plateau!=null){
			this.plateau.setVisible(false);
			remove(this.plateau);
			this.plateau=null;
		}
		
		if(statusBar!=null){
			statusBar.setVisible(false);
			statusBar.removeListener();
			remove(statusBar);
			statusBar=null;
		}
		
		setLayout(new BorderLayout());
		// A new GameListener, with its own UndoManager, is made for each game, so undo history
		// never crosses from one game to the next.
		GameListener gListener=new GameListener(this,game);
		this.plateau=plateau;
		add(this.plateau,BorderLayout.CENTER);
		this.plateau.addMouseListener(gListener);
		this.plateau.addMouseMotionListener(gListener);
		// The status bar starts with the colour of whoever Game currently marks as the player to
		// move, so the Game must have its current player set before this call.
		statusBar=new StatusBar(name,gListener,game.getColorCurrentPlayer());
		add(statusBar,BorderLayout.SOUTH);
		this.plateau.repaint();
		setVisible(true);
	}
}
