package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

/** Stand-in for the game's API (stubs/): the dialog's picture, only the person shown. */
public class VisualPanelAPI {
    private PersonAPI shownPerson;

    public void showPersonInfo(PersonAPI person, boolean minimalMode) { shownPerson = person; }
    public PersonAPI getShownPerson() { return shownPerson; }
}
