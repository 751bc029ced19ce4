/*
 * Holds a list of story-run strings behind a plain getter and setter; toString prints the list as
 * stored.
 */
package at.dradatro.server.comm.resources.data.promotion;

import java.util.List;

public class ProductSettings {

	private List<String> storyRuns;

	public List<String> getStoryRuns() {
		return storyRuns;
	}

	public void setStoryRuns(List<String> storyRuns) {
		this.storyRuns = storyRuns;
	}

	@Override
	public String toString() {
		return "ProductSettings [storyRuns=" + storyRuns + "]";
	}
}
