/*
 * Collects the sequences of a solution together with a declared cost, and check validates them in
 * stages. Every sequence must pass its own check, no donor id may appear in more than one
 * sequence, and the declared cost must equal the sum of computeCost over all sequences.
 * Diagnostics go to standard output, and the first failing stage ends the check.
 */
package solution;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

public class Solution {
	
	private Instance instance;
	private List<Sequence> sequences;
	/**
	 * Declared cost set through setCost; check only compares it and never overwrites it.
	 */
	private int cost;
	
	public Solution(Instance instance){
		this.instance = instance;
		sequences = new ArrayList<Sequence>();
		cost = 0;
	}
	
	public void add(Sequence sequence){
		sequences.add(sequence);
	}
	
	public void setCost(int cost){
		this.cost = cost;
	}
	
	public boolean check(){
		for(Sequence seq : sequences){
			if(!seq.check())
				return false;
		}
		// Runs after every sequence has passed, so each id has been accepted by isIdValid before
		// it is used as an array index below.
		if(!checkSingleExchange())
			return false;
		int cost = 0;
		for(Sequence seq : sequences)
			cost += seq.computeCost();
		if(cost != this.cost){
			System.out.println("ERREUR CHECK : Calcul du cout de la solution");
			System.out.println("\tLe cout de la solution n'est pas correctement calcule");
			System.out.println("--> Le vrai cout est : " + cost + " (different du cout dans le fichier : " + this.cost + ")");
			return false;
		}
		return true;
	}
	
	/**
	 * Counts appearances per id in an array of size getMaxId indexed by id-1. For example, id 4 in
	 * two sequences gives nbVisits[3] = 2 and one message.
	 */
	private boolean checkSingleExchange(){
		int taille = instance.getMaxId();
		int[] nbVisits = new int[taille];
		for(int i = 0; i < taille; i++)
			nbVisits[i] = 0;
		for(Sequence seq : sequences)
			for(Integer id : seq.getIds())
				nbVisits[id-1]++;
		boolean check = true;
		for(int i = 0; i < taille; i++)
			if(nbVisits[i] > 1){
				System.out.println("ERREUR CHECK : Donneur dans plusieurs echanges");
				System.out.println("\tLe donneur id " + (i+1) + " est present dans " + nbVisits[i] + " echanges");
				System.out.println("--> Un donneur peut etre present dans au maximum un seul echange");
				check = false;
			}
		return check;	
	}
}
