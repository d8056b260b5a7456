types
  l1 : lamp;
init
  off(l1);
usecase switchOn(l : lamp)
  scenario "on.txt";
  pre off(l);
  post not off(l) and on(l);
usecase switchOff(l : lamp)
  pre on(l);
  post off(l) and not on(l);
usecase reset(l : lamp)
  pre on(l);
  post off(l) and not on(l);
