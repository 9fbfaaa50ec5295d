package instance;

/**
 * Instance of the KEP problem
 *
 */

public class Instance {
	
	/**
	 * Longest possible length of cycles
	 */
	private int tailleMaxCycles;
	
	/**
	 * Longest possible length of chains
	 */
	private int tailleMaxChemins;
	
	/**
	 * Number of donor-recipient nodes in the graph
	 */
	private int nbPaires;
	
	/**
	 * Number of altruistic nodes in the graph : always first (ids 1..nbAltruistes)
	 */
	private int nbAltruistes;
	
	/**
	 * Matrix of weights (cost) between donnors and receivers
	 * poids[i][j] is the weight from donor i to receiver j (without considering the altruistic nodes)
	 * -1 if no arc from i to j 
	 */
	private int[][] poids;

	
	/**
	 * Constructor
	 * @param tailleMaxCycles
	 * @param tailleMaxChemins
	 * @param nbPaires
	 * @param nbAltruistes
	 */
	public Instance(int tailleMaxCycles, int tailleMaxChemins, int nbPaires, int nbAltruistes) {
		super();
		this.tailleMaxCycles = tailleMaxCycles;
		this.tailleMaxChemins = tailleMaxChemins;
		this.nbPaires = nbPaires;
		this.nbAltruistes = nbAltruistes;
		// Rows cover every donor, altruists first then pairs, while columns cover only pairs,
		// because an altruist never receives; with 2 altruists and 3 pairs the matrix is 5 by 3.
		this.poids = new int[nbPaires+nbAltruistes][nbPaires];
		for(int i = 0; i < nbAltruistes+nbPaires;i++) {
			for(int j = 0; j < nbPaires;j++) {
				// Every arc starts absent; the reader overwrites each cell, and any negative value
				// read also means no arc.
				this.poids[i][j] = -1;
			}
		}
	}

	/**
	 * Tests is there is an exchange from idDonneur to idReceveur
	 * @param idDonneur its id
	 * @param idReceveur its id
	 * @return true if if the exchange from the donnor to the receiver is feasible
	 */
	public boolean isEchangeValid(int idDonneur, int idReceveur) {
		// Ids are 1-based over all nodes: 1..nbAltruistes are altruists, the rest are pairs; only
		// a pair can receive.
		if(!isIdValid(idDonneur)) {
			return false;
		}
		if(!isIdPaire(idReceveur)) {
			return false;
		}
		// Converts to 0-based matrix indices; with 2 altruists, donor id 3 becomes row 2 and
		// receiver id 3 becomes column 0.
		idReceveur = idReceveur - nbAltruistes;
		idDonneur--;
		idReceveur--;
		
		// Any non-negative weight, including 0, counts as an existing arc.
		return (poids[idDonneur][idReceveur] >= 0);
	} 

	/**
	 * Returns the weight of the arc [idDonneur,idReceveur]
	 * @param idDonneur its id
	 * @param idReceveur its id
	 * @return the cost of the arc [idDonneur,idReceveur]
	 */
	public int getCout(int idDonneur, int idReceveur) {
		// No id is checked here, so callers must first establish the arc with isEchangeValid or an
		// out-of-range id throws ArrayIndexOutOfBoundsException.
		idReceveur = idReceveur - nbAltruistes;
		idDonneur--;
		idReceveur--;
		return poids[idDonneur][idReceveur];
	} 

	/**
	 *Returns true is id corresponds to a node of the graph
	 * @param id that we want to check validity
	 * @return true if id is a valid id
	 */
	public boolean isIdValid(int id) {
		if(id <= 0) {
			return false;
		}
		if(id > this.getMaxId()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Retturns true is id is an id of an altruistic donnor
	 * @param id
	 * @return true if id is an id of an altruistic donnor or false otherwise
	 */
	public boolean isIdAltruiste(int id) {
		if(id <= 0) {
			return false;
		}
		if(id > this.nbAltruistes) {
			return false;
		}
		return true;
	}

	/**
	 * Retturns true is id is an id of a pair in the graph
	 * @param id
	 * @return true if id is an id of a pair or false otherwise
	 */
	public boolean isIdPaire(int id) {
		// Pair ids start right after the altruists, so nbAltruistes+1 up to getMaxId().
		if(id <= this.nbAltruistes) {
			return false;
		}
		if(id > this.getMaxId()) {
			return false;
		}
		return true;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// GETTERS
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public int getMaxId() {
		return nbPaires + nbAltruistes;
	}

	public int getTailleMaxCycles() {
		return tailleMaxCycles;
	}

	public int getTailleMaxChemins() {
		return tailleMaxChemins;
	}

	public int getNbPaires() {
		return nbPaires;
	}

	public int getNbAltruistes() {
		return nbAltruistes;
	}
	
	/**
	 * Uses raw 0-based matrix indices, unlike getCout, which takes node ids.
	 */
	public int getPoids(int i, int j) {
		return poids[i][j];
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// SETTERS
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean setPoids(int i, int j, int poids) {
		// Takes 0-based indices; returns false instead of throwing so the reader can report the
		// offending line and column.
		if(i < 0) {
			return false;
		}
		if(j < 0) {
			return false;
		}
		if(i >= nbAltruistes + nbPaires) {
			return false;
		}
		if(j >= nbPaires) {
			return false;
		}
		this.poids[i][j] = poids;
		return true;
	}
	
}
