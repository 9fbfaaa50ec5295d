/*
 * Holds one exchange sequence as an ordered list of donor ids, validates it against an Instance
 * and sums its cost. The sequence is a chain when its first id is altruistic; otherwise it is a
 * cycle, and the last id also donates back to the first. check runs four validations in a fixed
 * order and stops at the first one that fails. Each validation prints its French diagnostics to
 * standard output, and the loops inside a validation keep going so that every fault of that kind
 * is reported.
 */
package solution;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

public class Sequence {
	
	/**
	 * Order is meaningful: the id at position i gives a kidney to the id at position i+1.
	 */
	private List <Integer> donnorIds;
	private Instance instance;
	
	public Sequence(Instance instance){
		this.instance = instance;
		donnorIds = new ArrayList<Integer>();
	}
	
	public void add(int value){
		donnorIds.add(value);
	}
	
	/**
	 * Returns a copy, so callers can iterate over or change the result without altering this
	 * sequence.
	 */
	public List <Integer> getIds(){
		return new ArrayList<Integer>(donnorIds);
	}
	
	/**
	 * The order of steps matters: ids are validated before the later steps ask the Instance about
	 * them. The length check also guarantees at least two ids before the later steps read get(0)
	 * and walk consecutive pairs.
	 */
	public boolean check(){
		boolean check;
		check = checkValidIds();
		if(!check)
			return false;
		check = checkLength();
		if(!check)
			return false;
		check = checkCycleOrChain();
		if(!check)
			return false;
		check = checkFeasibleEchanges();	
		return check;
	}
	
	private boolean checkValidIds(){
		boolean check = true;
		// Does not stop at the first bad id, so each invalid id gets its own message.
		for(Integer val : donnorIds)
			if(!instance.isIdValid(val)){
				System.out.println("ERREUR CHECK : Id non valide");
				System.out.println("\tDans la sequence " + this);
				System.out.println("\tId "+ val + " n'est pas un id valide");
				System.out.println("--> Les ids doivent avoir une valeur comprise entre 1 et " + instance.getMaxId());
				check = false;
			}
		return check;
	}
	
	private boolean checkLength(){
		if(donnorIds.size() <= 1){
			System.out.println("ERREUR CHECK : Une sequence (cycle ou chaine) doit contenir au moins deux donneurs");
			System.out.println("\tDans la sequence " + this);
			System.out.println("\tIl n'y a pas assez de donneurs");
			System.out.println("--> La sequence doit etre au minimum de taille 2");
			return false;
		}
		return true;
	}
	
	private boolean checkCycleOrChain(){
		boolean check = true;
		// Only the first id decides the kind: an altruistic first id makes a chain, and anything
		// else is treated as a cycle. Both branches then require every later id to be a pair.
		if(instance.isIdAltruiste(donnorIds.get(0))){ // Si la sequence est une chaine
			for(int i = 1; i < donnorIds.size(); i++){
				if(!instance.isIdPaire(donnorIds.get(i))){
					System.out.println("ERREUR CHECK : Une chaine (qui commence par l'id d'un donneur altruiste) ne doit ensuite contenir que des ids de paires patient-donneur");
					System.out.println("\tDans la chaine " + this);
					// i+1 turns the zero-based index into the 1-based position shown to the user.
					System.out.println("\tLe " + (i+1) + " donneur est un donneur altruiste");
					System.out.println("--> Une chaine ne contient qu'un seul donneur altruiste en debut de chaine");
					System.out.println("--> Les ids des donneurs altruistes sont entre 1 et " + instance.getNbAltruistes());
					System.out.println("--> Les ids des paires patient-donneur sont entre " + (instance.getNbAltruistes()+1) + " et " + instance.getMaxId());
					check = false;
				}
			}
			// The size limit is tested only when all ids after the first are pairs. The number of
			// ids, including the leading altruistic donor, is compared with getTailleMaxChemins.
			if(check && donnorIds.size() > instance.getTailleMaxChemins()){
				System.out.println("ERREUR CHECK : Taille maximale d'une chaine non respectee");
				System.out.println("\tDans la chaine " + this);
				System.out.println("\tIl y a " + donnorIds.size() + " echanges de reins");
				System.out.println("--> Une chaine doit contenir au maximum " + instance.getTailleMaxChemins() + " echanges de reins");
				check = false;
			}
		}else{ // sinon cycle
			for(int i = 1; i < donnorIds.size(); i++){
				if(!instance.isIdPaire(donnorIds.get(i))){
					System.out.println("ERREUR CHECK : Un cycle (qui commence par l'id d'une paire patient-donneur) ne doit ensuite contenir que des ids de paires patient-donneur");
					System.out.println("\tDans le cycle " + this);
					System.out.println("\tLe " + (i+1) + " donneur est un donneur altruiste");
					System.out.println("--> Un cycle ne contient aucun donneur altruiste");
					System.out.println("--> Les ids des donneurs altruistes sont entre 1 et " + instance.getNbAltruistes());
					System.out.println("--> Les ids des paires patient-donneur sont entre " + (instance.getNbAltruistes()+1) + " et " + instance.getMaxId());
					System.out.println("--> Si vous voulez decrire une chaine, elle doit commencer par l'id du donneur altruiste qui initie cette chaine");
					check = false;
				}
			}
			// For a cycle the number of ids equals the number of exchanges, because the last id
			// also gives to the first.
			if(check && donnorIds.size() > instance.getTailleMaxCycles()){
				System.out.println("ERREUR CHECK : Taille maximale d'un cycle non respectee");
				System.out.println("\tDans le cycle " + this);
				System.out.println("\tIl y a " + donnorIds.size() + " echanges de reins");
				System.out.println("--> Un cycle doit contenir au maximum " + instance.getTailleMaxCycles() + " echanges de reins");
				check = false;
			}
		}
		return check;
	}
	
	private boolean checkFeasibleEchanges(){
		boolean check = true;
		for(int i = 0; i < donnorIds.size()-1; i++){
			int idDonneur = donnorIds.get(i);
			int idReceveur = donnorIds.get(i+1);
			if(!instance.isEchangeValid(idDonneur, idReceveur)){
				System.out.println("ERREUR CHECK : Un echange n'est pas realisable");
				System.out.println("\tDans la sequence " + this);
				System.out.println("\tL'echange depuis le donneur " + idDonneur + " vers le receveur " + idReceveur + " n'est pas realisable");
				System.out.println("--> Il n'est pas possible de selectionner un echange de poids negatif");
				check = false;
			}
		}
		// A first id that is a pair marks a cycle, so the closing exchange from the last id back
		// to the first must also be feasible. Chains have no such edge.
		if(instance.isIdPaire(donnorIds.get(0))){
			int idDonneur = donnorIds.get(donnorIds.size()-1);
			int idReceveur = donnorIds.get(0);
			if(!instance.isEchangeValid(idDonneur, idReceveur)){
				System.out.println("ERREUR CHECK : Un echange n'est pas realisable");
				System.out.println("\tDans le cycle " + this);
				System.out.println("\tL'echange depuis le donneur " + idDonneur + " vers le receveur " + idReceveur + " (pour boucler le cycle) n'est pas realisable");
				System.out.println("--> Il n'est pas possible de selectionner un echange de poids negatif");
				check = false;
			}
		}
		return check;
	}
	
	/**
	 * Sums getCout over every consecutive pair and, for a cycle, over the closing pair as well.
	 * For example, a cycle of ids 3 5 7 costs c(3,5)+c(5,7)+c(7,3), while a chain of ids 1 4 6
	 * costs c(1,4)+c(4,6). Needs at least one id, since get(0) is read.
	 */
	public int computeCost(){
		int cost = 0;
		for(int i = 0; i < donnorIds.size()-1; i++){
			int idDonneur = donnorIds.get(i);
			int idReceveur = donnorIds.get(i+1);
			cost += instance.getCout(idDonneur, idReceveur);
		}
		if(instance.isIdPaire(donnorIds.get(0))){
			int idDonneur = donnorIds.get(donnorIds.size()-1);
			int idReceveur = donnorIds.get(0);
			cost += instance.getCout(idDonneur, idReceveur);
		}
		return cost;
	}

	@Override
	public String toString(){
		// Each id is followed by one space, so the text ends with a trailing space, and it is
		// empty for an empty sequence.
		String s = "";
		for(Integer val : donnorIds)
			s += val + " ";
		return s;
	}
}
