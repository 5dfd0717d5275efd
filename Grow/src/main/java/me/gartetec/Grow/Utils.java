package me.gartetec.Grow;

public class Utils
{
	/**
	 * The edit (Levenshtein) distance between two strings, ignoring case
	 * 
	 * @return the fewest single-character insertions, deletions and replacements that turn a into b
	 */
	public static int distance(String a, String b)
	{
		a = a.toLowerCase();
		b = b.toLowerCase();
		int[] row = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++)
		{
			row[j] = j;
		}
		for (int i = 1; i <= a.length(); i++)
		{
			int diagonal = row[0];
			row[0] = i;
			for (int j = 1; j <= b.length(); j++)
			{
				int above = row[j];
				row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				diagonal = above;
			}
		}
		return row[b.length()];
	}
}
