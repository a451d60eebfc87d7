/*
 * Records one workspace change as a type code plus the tiles involved and, for types 2 and 3, a
 * saved center; apply replays it against Workspace.tiles.
 */
package me.oblafen.android.alchemy.premium;

public final class UndoableCommand {
	public UndoableCommand(int type, Object[] e) {
		this.type = type;
		// Copying the array keeps later changes to the caller's array out of the command, while
		// the tiles themselves stay shared.
		elements = e.clone();
	}

	public UndoableCommand(ElementDrawable e) {
		type = 1;
		elements = new Object[] { e };
	}

	public UndoableCommand(ElementDrawable a, int cx, int cy) {
		type = 2;
		elements = new Object[] { a };
		centerX = cx;
		centerY = cy;
	}

	public UndoableCommand(ElementDrawable a, ElementDrawable b, Object[] existing, int cx, int cy) {
		type = 3;
		// The layout is [a, b, existing...]: with three existing tiles the array holds five, and
		// apply removes indexes 2 to 4.
		elements = new Object[existing.length + 2];
		elements[0] = a;
		elements[1] = b;
		for (int i = 0; i < existing.length; i++) {
			elements[i + 2] = existing[i];
		}
		centerX = cx;
		centerY = cy;
	}

	// type 1 removes the elements, 2 puts one back at its position,
	// 3 puts two back and removes the rest, 4 adds all of them
	public final void apply() {
		switch (type) {
		case 1:
			if (elements != null) {
				for (Object e : elements) {
					Workspace.tiles.remove(e);
				}
			}
			break;

		case 2:
			ElementDrawable e = (ElementDrawable) elements[0];
			e.centerX = centerX;
			e.centerY = centerY;
			Workspace.tiles.add(e);
			break;

		case 3:
			ElementDrawable first = (ElementDrawable) elements[0];
			first.centerX = centerX;
			first.centerY = centerY;
			// Only the first tile is moved back to the saved center; the second returns with
			// whatever coordinates it already has.
			Workspace.tiles.add(first);
			Workspace.tiles.add(elements[1]);
			for (int i = 2; i < elements.length; i++) {
				Workspace.tiles.remove(elements[i]);
			}
			break;

		case 4:
			if (elements != null) {
				for (Object element : elements) {
					Workspace.tiles.add(element);
				}
			}
			break;
		}
	}

	private int centerX;
	private int centerY;
	private Object[] elements;
	private int type;
}
